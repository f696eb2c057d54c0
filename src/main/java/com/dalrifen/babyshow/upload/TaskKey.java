package com.dalrifen.babyshow.upload;

//标识一个已绑定到执行者的任务
public interface TaskKey {
}
