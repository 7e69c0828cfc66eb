package com.torsavik.app.model.res;

import java.util.List;

/**
 * One page of a news category. content_type 1 is an article, 2 a video.
 */
public class CategoryContentListDataRes {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An information item as Home lists it (is_favorite is 1 when the logged-in user has it in the
     * collection; the lists flip it locally after a favorite/cancelFavorite call), with its type
     * and pin flag.
     */
    public static class ListBean extends HomePageDataRes.InformationBean {

        private int content_type;
        private int is_top;

        public int getContent_type() {
            return content_type;
        }

        public int getIs_top() {
            return is_top;
        }
    }
}
