package com.dalrifen.babyshow.upload;

// 上传进度监听
interface ProgressListener {
    /**
     * @param completed 已经传输的数据
     * @param total  总共需要传输的数据
     */
    public void onProgress(long completed, long total);    
}
