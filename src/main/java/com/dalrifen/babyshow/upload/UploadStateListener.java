package com.dalrifen.babyshow.upload;

// 上传状态监听
public interface UploadStateListener {
    /**
     * 任务绑定执行者时调用
     */
    void onBound(TaskKey task, String remoteId);

    /**
     * 任务进度更新时调用
     * 
     * @param completed 已经传输的数据
     * @param total 总共需要传输的数据
     */
    void onProgress(TaskKey task, String remoteId, long completed,long total);

    /**
     * 任务失败时调用
     * 
     * @param reason 失败原因
     */
    void onFailed(TaskKey task, String remoteId, FailureInfo reason);

    /**
     * 任务被取消时调用
     */
    void onCancelled(TaskKey task, String remoteId);

    /**
     * 任务开始执行时调用
     */
    void onStarted(TaskKey task, String remoteId);

    /**
     * 任务完成时调用
     */
    void onFinished(TaskKey task, String remoteId);
}
