/*
 * Holds two counts, backlog_num and initiation_num, as strings with plain getters and setters.
 * Both stay null until they are set.
 */
package com.miveren.cnpcdelegation.model;

public class HrUnreadEntity {
    private String backlog_num;
    private String initiation_num;

    public String getBacklog_num() {
        return backlog_num;
    }

    public void setBacklog_num(String backlog_num) {
        this.backlog_num = backlog_num;
    }

    public String getInitiation_num() {
        return initiation_num;
    }

    public void setInitiation_num(String initiation_num) {
        this.initiation_num = initiation_num;
    }
}
