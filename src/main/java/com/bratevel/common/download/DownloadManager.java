/*
 * Schedules DownloadTask runs on a thread pool, with at most two running at once. Every known task
 * sits in the normalTasks queue, and tasks handed to the pool are also kept in activeTasks under
 * their key. startTask puts a task into activeTasks and onto the pool. Each finish, error or
 * cancel removes the key and calls startNext, which launches the first queued task that is active
 * and idle. As each task's listener, the manager forwards events to a DownloadStateListener and a
 * FileDownloadCallback.
 */
package com.bratevel.common.download;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import com.bratevel.common.http.HttpClient2;
import com.bratevel.common.util.Logger;

/**
 * download manager
 *
 */
public final class DownloadManager implements DownloadListener {

    /**
     * all download task
     */
    private static LinkedList normalTasks;
    /**
     * excuting task
     */
    private static Map activeTasks;

    /**
     * 单例
     */
    private static DownloadManager instance;

    /**
     * 线程池
     */
    private ThreadPoolExecutor executor;

    /**
     * Slot count checked by isSlotFull. With 2, a third started task waits in the queue until a
     * running one finishes, fails or is cancelled.
     */
    private int maxConcurrent = 2;
    /**
     * state listener
     */
    private DownloadStateListener listener;

    private FileDownloadCallback fileManager;

    private DownloadManager() {
        // Both static collections are created only here, so getInstance must run before the static
        // addNormalTask or isDownloading is called.
        normalTasks = new LinkedList();
        activeTasks = new HashMap();
        executor = HttpClient2.getThreadPool();
    }

    /**
     * Get download manager
     *
     * @return download manager
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 添加下载任务 add download task
     *
     * @param task
     *            DownloadTask
     */
    public static void addNormalTask(DownloadTask task) {
        // Only queues the task. It starts later through startNext, resumeTask or resumeAll.
        normalTasks.add(task);
        Logger.error("mg", "addNormalTask : " + normalTasks.size());
    }

    /**
     * 判断某个下载任务是否正在下载
     *
     * @param productId
     * @return
     */
    public static boolean isDownloading(String productId) {
        // A task counts as downloading once startTask has put it in activeTasks, even before the
        // pool begins its run.
        return activeTasks.containsKey(productId);
    }

    /**
     * 判断池中是否已满或该任务已在执行
     *
     * @return
     */
    private synchronized boolean isSlotFull(DownloadTask task) {
        // Example: with keys A and B active, starting C returns true, and starting A again also
        // returns true, so an active key is not started a second time.
        if (activeTasks.size() >= maxConcurrent || activeTasks.containsKey(task.getKey())) {
            Logger.error("mg", "???:" + activeTasks.containsKey(task.getKey()) + activeTasks.size() + "   kkkk   " + task.getKey());

            return true;
        }
        return false;
    }

    /**
     * 从队列取出，启动下一个下载任务
     */
    private void startNext() {
        DownloadTask downloadTask = null;
        Iterator iterator = normalTasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            // A task is picked only if it is still wanted (active) and no pass of it is running
            // (idle). Paused and failed tasks stay queued but are passed over.
            if (task.isActive() && task.isIdle()) {
                downloadTask = task;
                break;
            }
        }
        if (downloadTask != null) {
            startTask(downloadTask);
        }
    }

    /**
     * start a download task
     *
     * @param task
     *            DownloadTask
     */
    private void startTask(DownloadTask task) {
        if (isSlotFull(task)) {
            return;
        }
        // The key is registered before the run starts, so onStart finds it and reports state 1.
        activeTasks.put(task.getKey(), task);
        task.setListener(this);
        // a paused run that has not yet left its read loop starts over when it stops
        if (task.restartWhenStopped()) {
            // The earlier pass will loop back into run itself, so submitting the task again would
            // run it twice in parallel.
            return;
        }
        // Clears the flag left set by the previous pass or by cancel; without this, the new read
        // loop would stop at once.
        task.clearCancelled();
        executor.execute(task);
        Logger.error("mg", "startTask..." + task.getKey() + "===>mapSize：" + activeTasks.size());

    }

    /**
     * Remove the completed task.
     *
     * @param productId
     */
    private synchronized void removeFromActive(String productId) {
        activeTasks.remove(productId);
    }

    /**
     * Remove Task from normalTask list
     *
     * @param task
     */
    private synchronized void removeFromQueue(DownloadTask task) {
        normalTasks.remove(task);
    }

    /**
     * Find a queued task by its product ID.
     *
     * @param productId
     * @return
     */
    private synchronized DownloadTask findTask(String productId) {
        Iterator iterator = normalTasks.iterator();
        while (iterator.hasNext()) {
            DownloadTask task = (DownloadTask) iterator.next();
            if (task.getKey().equals(productId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 设置刷新页态监听器
     *
     * @param stateListener
     */
    public void setListener(DownloadStateListener stateListener) {
        listener = stateListener;
    }

    /**
     * cancel the task of downloading
     *
     * @param productId
     */
    public void cancelTask(String productId) {
        // For a running task, the cancelled flag stops its read loop, and removing the listener
        // keeps the rest of that pass's callbacks away from the manager.
        DownloadTask task = (DownloadTask) activeTasks.get(productId);
        if (task != null) {
            task.cancel();
            task.setListener(null);
        } else if ((task = findTask(productId)) != null) {
            // a task still waiting in the queue is held back until it is resumed
            task.setActive(false);
        }
        // Runs in both cases and frees the slot for startNext. The task itself stays queued and
        // can be resumed.
        removeFromActive(productId);
        startNext();
    }

    /**
     * Drops the task from the queue only. A pass in progress is not cancelled and stays in
     * activeTasks.
     */
    public synchronized void removeTask(String productId) {
        DownloadTask task = findTask(productId);
        if (task != null) {
            removeFromQueue(task);
        }
    }

    /**
     * Cancel all tasks
     */
    public void cancelAll() {
        pauseAll();
        // Pausing first stops running passes before their tasks leave the queue.
        normalTasks.clear();
    }

    /**
     * Pause all task.
     */
    public void pauseAll() {
        // An empty queue returns early, before activeTasks is touched or onPaused is sent.
        if (normalTasks.isEmpty()) {
            return;
        }
        DownloadTask task;
        Iterator iterator = normalTasks.iterator();
        while (iterator.hasNext()) {
            task = (DownloadTask) iterator.next();
            task.setActive(false);
        }
        if (!activeTasks.isEmpty()) {
            Iterator activeIter = activeTasks.values().iterator();
            while (activeIter.hasNext()) {
                task = (DownloadTask) activeIter.next();
                task.cancel();
                task.setListener(null);
            }
            // Clearing the map frees both slots. The cancelled passes report nothing, because
            // their listener was removed.
            activeTasks.clear();
        }
        if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * Resume all tasks.
     */
    public synchronized void resumeAll() {
        if (normalTasks.isEmpty()) {
            return;
        }
        DownloadTask task;
        Iterator iterator = normalTasks.iterator();
        while (iterator.hasNext()) {
            task = (DownloadTask) iterator.next();
            task.setActive(true);
            // startTask applies the slot limit, so only as many tasks as there are free slots
            // start, in queue order. The rest wait for startNext.
            startTask(task);
        }
        if (listener != null) {
            listener.onResumed();
        }
    }

    public void setFileDownManager(FileDownloadCallback fManager) {
        fileManager = null;
        fileManager = fManager;
        Logger.error("mg", "setIFileDownManager  imanager..." + fManager);
    }

    @Override
    public synchronized void onFinished(DownloadTask task) {
        String productId = task.getKey();
        if (listener != null) {
            listener.onFinished(productId);
        }
        if (fileManager != null) {
            // State 2 reports a finished download to the file callback.
            fileManager.onStateChanged(productId, 2);
        }
        // The finished task leaves the queue and the map before startNext runs, so it cannot be
        // picked again.
        removeFromQueue(task);
        removeFromActive(task.getKey());
        startNext();
    }

    @Override
    public synchronized void onError(DownloadTask task, String errorMessage) {
        Logger.error("mg", "loaderror:  " + errorMessage);
        if (listener != null) {
            // The page listener gets state 0, while the file callback gets onErrorTask.
            listener.onStateChanged(task.getKey(), 0);
        }

        if (fileManager != null) {
            fileManager.onErrorTask(task.getKey());
        }

        // cancelTask marks the failed task inactive and frees its slot, so it stays queued but is
        // skipped until resumed.
        cancelTask(task.getKey());

    }

    @Override
    public void onProgress(String productId, int progress, String sizeRatio) {
        if (fileManager != null) {
            fileManager.onProgress(productId, progress, sizeRatio);
        }
    }

    @Override
    public void onStart(DownloadTask task, String productId) {
        // 1: running, 0: waiting
        int state = activeTasks.containsKey(task.getKey()) ? 1 : 0;
        if (fileManager != null) {
            fileManager.onStateChanged(productId, state);
        }
        if (listener != null) {
            listener.onStateChanged(productId, state);
        }
    }

    /**
     * add task into download list and start it
     *
     * @param task
     *            DownloadTask
     */
    public void enqueueAndStart(DownloadTask task) {
        // Adds the task without a duplicate check. If both slots are full, it waits in the queue.
        normalTasks.add(task);
        startTask(task);
    }

    /**
     * Mark a queued task active and start it.
     *
     * @param productId
     */
    public void resumeTask(String productId) {
        // A paused or failed task is marked wanted again. Unknown keys are ignored.
        DownloadTask task = findTask(productId);
        if (task != null) {
            task.setActive(true);
            startTask(task);
        }
    }
}
