/*
 * Mirrors a JSON reply of the form data.list[], each entry holding a name and a link, the same
 * shape the home-page test server sends for its link list; each level exposes only getters.
 */
package com.jalletix.overseas.models.bean;

import java.util.List;

/** The forum's links, as getForumInfo answers them. */
public class TitlePopoWinBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null rather than empty when the reply has no list, since nothing initialises the field.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            private String link;

            public String getName() {
                return name;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
