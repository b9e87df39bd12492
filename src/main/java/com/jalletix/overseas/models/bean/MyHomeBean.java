/*
 * Getters expose the nested answer: data holds the list, and each list item holds a
 * RelationGameBean with the game's details. game_state is the only field with a setter.
 * HomeListAdapter uses it to store the download status it looks up, which never comes from the
 * answer itself.
 */
package com.jalletix.overseas.models.bean;

import java.util.List;

/** A page of the Home list, as getIndexList answers it. */
public class MyHomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** The download status of the game (0 where none is recorded). */
            private int game_state;
            /**
             * HomeListAdapter reads this without a null check for the name and url, so each item
             * needs it.
             */
            private RelationGameBean relation_game;

            public int getGame_state() {
                return game_state;
            }

            public void setGame_state(int game_state) {
                this.game_state = game_state;
            }

            public RelationGameBean getRelation_game() {
                return relation_game;
            }
        }

        public static class RelationGameBean {
            private String game_id;
            /**
             * The text shown in the Home row.
             */
            private String game_name;
            private String game_ico_remote;
            private String game_size;
            /**
             * The download url. HomeListAdapter treats null as a game with no download record.
             */
            private String game_down_url_mote;
            /**
             * The game's tag entries, each identified by its id.
             */
            private List<GameTagInfoBean> game_tag_info;

            public String getGame_id() {
                return game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_ico_remote() {
                return game_ico_remote;
            }

            public String getGame_size() {
                return game_size;
            }

            public String getGame_down_url_mote() {
                return game_down_url_mote;
            }

            public List<GameTagInfoBean> getGame_tag_info() {
                return game_tag_info;
            }
        }

        public static class GameTagInfoBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
