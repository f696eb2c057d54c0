/*
 * Holder that pairs a result code with a Bundle of extra values, passed from a task's execute to
 * its onJobDone.
 */
package com.dalrifen.babyshow.task;

import android.os.Bundle;

public class TaskResult {

    private Bundle data;

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    private Integer code;
}
