/*
 * Read-only answer type whose fields have getters only, so they are filled by a parser that writes
 * fields directly; only pos has a setter. Traces holds AcceptTime and AcceptStation pairs.
 */
package com.ixdalix.dianzhuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Parcel tracking answer of the Kdniao API (its JSON keys start with a capital letter). pos is set by
 * the data layer: the order row that asked.
 */
public class OderTranceBean {
    private boolean Success;
    private String State;
    private String LogisticCode;
    private List<TracesBean> Traces;
    /**
     * Not part of the answer; without setPos it stays 0, which is the first row.
     */
    private int pos;

    public boolean isSuccess() {
        return Success;
    }

    public String getState() {
        return State;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public List<TracesBean> getTraces() {
        return Traces;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public static class TracesBean implements Serializable {
        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }
    }
}
