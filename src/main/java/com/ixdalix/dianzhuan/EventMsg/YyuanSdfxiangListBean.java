/*
 * Decoded page of winner posts, used for both the public list and one user's own posts:
 * ServiceData gives itemCnt and commentList, a list of CommentList rows. Each row joins the poster
 * (nickname, headPicture), the goods (name, goodsNo) and the post itself (date, text, picList,
 * state). All fields are read-only.
 */
package com.ixdalix.dianzhuan.EventMsg;

import java.io.Serializable;
import java.util.List;

/**
 * Shared winner posts (comment/list, comment/user). state "0" = under review, "1" = passed, "2" =
 * rejected.
 */
public class YyuanSdfxiangListBean extends BaseBean {
    private ServiceData serviceData;

    public ServiceData getServiceData() {
        return serviceData;
    }

    public static class ServiceData {
        private int itemCnt;
        private List<CommentList> commentList;

        public int getItemCnt() {
            return itemCnt;
        }

        public List<CommentList> getCommentList() {
            return commentList;
        }
    }

    public static class CommentList implements Serializable {
        private String id;
        private String nickname;
        private String headPicture;
        private String name;
        private String goodsNo;
        private String commentDateTime;
        private String commentText;
        /**
         * A list of picture addresses. Check it with size or emptiness before reading its first
         * element.
         */
        private List<String> picList;
        /**
         * state is a String, so compare it as "0".equals(state) rather than with ==, which
         * compares references.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadPicture() {
            return headPicture;
        }

        public String getName() {
            return name;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public String getCommentDateTime() {
            return commentDateTime;
        }

        public String getCommentText() {
            return commentText;
        }

        public List<String> getPicList() {
            return picList;
        }

        public String getState() {
            return state;
        }
    }
}
