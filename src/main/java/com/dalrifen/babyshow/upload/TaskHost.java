package com.dalrifen.babyshow.upload;

//代表任务执行者的接口
interface TaskHost {
}
