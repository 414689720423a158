/*
 * Serializable message whose nested objects lead to a list of strings through
 * getOpenim_users_add_response().getUid_succ().getString(). Both nested classes are non-static
 * inner classes and Serializable, so each one belongs to an enclosing AliwangRegMsg and is
 * serialized along with it. Any level may be null until a setter fills it.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

public class AliwangRegMsg implements Serializable{
    private Openim_users_add_response openim_users_add_response;
    private final String HomeTipsMsg="HomeTipsMsg";

    public  Openim_users_add_response getOpenim_users_add_response() {
        return openim_users_add_response;
    }

    public void setOpenim_users_add_response(Openim_users_add_response openim_users_add_response) {
        this.openim_users_add_response = openim_users_add_response;
    }

    public class Openim_users_add_response implements Serializable {
        private Uid_succ uid_succ;

        public Uid_succ getUid_succ() {
            return uid_succ;
        }

        public void setUid_succ(Uid_succ uid_succ) {
            this.uid_succ = uid_succ;
        }

    }

    public class Uid_succ implements Serializable{
        private List<String> string;

        public List<String> getString() {
            return string;
        }

        public void setString(List<String> string) {
            this.string = string;
        }
    }
}
