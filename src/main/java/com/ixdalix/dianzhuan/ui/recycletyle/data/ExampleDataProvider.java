/*
 * Only a holder for the nested ConcreteData bean; the outer class has no members of its own.
 */
package com.ixdalix.dianzhuan.ui.recycletyle.data;

import java.io.Serializable;

/**
 * Article categories of the tab bar. ConcreteData is one category; the lists are kept as JSON in the
 * preferences (ATICLE1 / ATICLE2) and come from article/type.
 */
public class ExampleDataProvider {

    /**
     * Gson maps JSON to these fields by name (id, name, iscandrag), so renaming a field drops that
     * value from saved lists.
     */
    public static class ConcreteData implements Serializable {
        private int id;
        private String name;
        /**
         * False by default, and also when the JSON lacks it; DragRecycleTypeActivity then decides
         * by id alone.
         */
        private boolean iscandrag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIscandrag() {
            return iscandrag;
        }

        public void setIscandrag(boolean iscandrag) {
            this.iscandrag = iscandrag;
        }
    }
}
