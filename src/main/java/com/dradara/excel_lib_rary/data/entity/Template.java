package com.dradara.excel_lib_rary.data.entity;

import java.util.List;

/**
 * The templates of one kind.
 */
public class Template {
    private List<SonFilesBean> son_files;

    public List<SonFilesBean> getSon_files() {
        return son_files;
    }

    public static class SonFilesBean {
        private Integer id;
        private FilemodulemodelBean filemodulemodel;
        /** Shown only; made up on each load, not sent by the service. */
        private transient String viewCountString;

        public Integer getId() {
            return id;
        }

        public FilemodulemodelBean getFilemodulemodel() {
            return filemodulemodel;
        }

        public String getViewCountString() {
            return viewCountString;
        }

        public void setViewCountString(String viewCountString) {
            this.viewCountString = viewCountString;
        }
    }

    public static class FilemodulemodelBean {
        private Integer id;
        private String name;
        private String cover;
        private String oss_file;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getOss_file() {
            return oss_file;
        }
    }
}
