/*
 * Mirrors a nested response: an Openim_users_add_response holds a Uid_succ, which holds a list of
 * strings named string. Each level stays null until its setter is called, so readers must
 * null-check every step of getOpenim_users_add_response().getUid_succ().getString().
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class ReloadRegMsg implements Serializable {
    private final String HomeTipsMsg = "HomeTipsMsg";

    public Openim_users_add_response getOpenim_users_add_response() {
        return openim_users_add_response;
    }

    public void setOpenim_users_add_response(Openim_users_add_response openim_users_add_response) {
        this.openim_users_add_response = openim_users_add_response;
    }

    private Openim_users_add_response openim_users_add_response;

    /**
     * The inner classes here are Serializable and non-static, so each instance also holds its
     * enclosing ReloadRegMsg, which Java serialization writes along with it.
     */
    public class Uid_succ implements Serializable {
        private List<String> string;

        public List<String> getString() {
            return string;
        }

        public void setString(List<String> string) {
            this.string = string;
        }
    }

    public class Openim_users_add_response implements Serializable {
        public Uid_succ getUid_succ() {
            return uid_succ;
        }

        public void setUid_succ(Uid_succ uid_succ) {
            this.uid_succ = uid_succ;
        }

        private Uid_succ uid_succ;
    }
}
