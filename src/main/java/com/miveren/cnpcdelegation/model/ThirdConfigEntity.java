/*
 * Plain Gson model: Gson fills the private fields by reflection, using each field name as the JSON
 * key. The names PORTAL_LINK_CONFIG, info_tab, work_tab and unread_num must keep those exact
 * spellings. Each field is only readable through its getter. A key missing from the JSON leaves
 * its field null, so every list and nested bean can be null.
 */
package com.miveren.cnpcdelegation.model;

import java.util.List;

/**
 * 门户配置 THIRD_CONFIG（Gson 按字段名解析）：
 * {"PORTAL_LINK_CONFIG":{"banner":[{"url","link"}],"info_tab":[{"desc","icon","link"}],
 * "work_tab":[{"desc","icon","link","unread_num"}],"salary":{"pay"},"mine":{"link"}}}
 */
public class ThirdConfigEntity {
    /**
     * The top-level key; a reply without it makes getPORTAL_LINK_CONFIG return null.
     */
    private PORTALLINKCONFIGBean PORTAL_LINK_CONFIG;

    public PORTALLINKCONFIGBean getPORTAL_LINK_CONFIG() {
        return PORTAL_LINK_CONFIG;
    }

    /**
     * The nested classes are static so Gson can create them without an outer instance.
     */
    public static class PORTALLINKCONFIGBean {
        private List<BannerBean> banner;
        private List<InfoTabBean> info_tab;
        private List<WorkTabBean> work_tab;
        private SalaryBean salary;
        private MineBean mine;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<InfoTabBean> getInfo_tab() {
            return info_tab;
        }

        public List<WorkTabBean> getWork_tab() {
            return work_tab;
        }

        public SalaryBean getSalary() {
            return salary;
        }

        public MineBean getMine() {
            return mine;
        }

        public static class BannerBean {
            private String url;
            private String link;

            public String getUrl() {
                return url;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * Used by CnpcHrGridViewAdaper: desc becomes the cell label and icon the image URL; that
         * adapter never reads link.
         */
        public static class InfoTabBean {
            private String desc;
            private String icon;
            private String link;

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * Same fields as InfoTabBean plus unread_num, which is a String; Gson turns a JSON number
         * such as 3 into the string 3.
         */
        public static class WorkTabBean {
            private String desc;
            private String icon;
            private String link;
            private String unread_num;

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }

            public String getUnread_num() {
                return unread_num;
            }
        }

        public static class SalaryBean {
            private String pay;

            public String getPay() {
                return pay;
            }
        }

        public static class MineBean {
            private String link;

            public String getLink() {
                return link;
            }
        }
    }
}
