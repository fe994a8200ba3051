/*
 * Parallel request manager whose queue name is the parent's name plus "-Core", giving
 * "IM-REQUEST-QUEUE-P-Core". create returns a Runnable that asks IMRequestQueueManager to load the
 * core parallel manager.
 */
package com.bytedance.im.core.internal.queue;

public class ParallelCoreRequestManager extends ParallelRequestManager{

    @Override
    protected String getQueueName() {
        return super.getQueueName() + "-Core";
    }

    @Override
    protected String getLogTag() {
        return "ParallelCoreRequestManager";
    }

    public static Runnable create(){
        return new Runnable() {
            @Override
            public void run() {
                IMRequestQueueManager.inst().loadCoreParallelRequestManager();
            }
        };
    }
}
