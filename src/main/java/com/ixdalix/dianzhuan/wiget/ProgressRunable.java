/*
 * Animates a CompletedView on a dedicated thread, moving its progress one step every 100 ms, and
 * lets callers pause and continue that loop. start creates the thread once; run updates the view,
 * then after each step waits on this object's monitor while suspended is set, and resume clears
 * the flag and notifies. For type "1" the constructor halves the start value and the loop never
 * changes it, so the view is redrawn with a fixed value.
 */
package com.ixdalix.dianzhuan.wiget;

import com.ixdalix.dianzhuan.uitils.LLog;

/**
 * 暂停 恢复 的多线程类
 */
public class ProgressRunable implements Runnable {
	public Thread t;
	boolean suspended = false;  											//暂停boolean
	boolean resuem = false;                                                 //恢复boolean
	private CompletedView mTasksView;                                       //进度view

	private int mCurrentProgress = 0;                                       //当前进度
	private int mTotalProgress;                                             //总进度
	private String threadName;												//线程名
	private String type;                                                    //类型
	/**
	 * Counts run calls so only the first one enters the progress loop.
	 */
	private int x = 0;
	
	/**
	 * 构造方法
	 * @param threadName
	 * @param mCurrentProgress
	 * @param mTotalProgress
	 * @param mTasksView
	 * @param TYPE
	 */
	public ProgressRunable(String threadName,int mCurrentProgress,int mTotalProgress, CompletedView mTasksView,String TYPE) {
		this.threadName = threadName;
		this.mTasksView = mTasksView;
		this.type = TYPE;
		this.mCurrentProgress = mCurrentProgress;
		// The total is halved: a total of 200 gives 100, and other types show 1 to 100, then wrap
		// to 0 and step to 1 again.
		this.mTotalProgress = mTotalProgress/2;
		if(type.equals("1")){
			this.mCurrentProgress = mCurrentProgress/2;
		}
	}

	/**
	 * run方法
	 */
	@Override
	public void run() {
		x += 1;

		if (x == 1) {
			LLog.v("Thread00000000000" + mCurrentProgress + "exiting."+ mTotalProgress);
			try{
				while (mCurrentProgress <= mTotalProgress) {
					if (mCurrentProgress == mTotalProgress && !type.equals("1")) {
	                    mCurrentProgress = 0;
					}
					if(!type.equals("1")){
					  mCurrentProgress++;
					}
					Thread.sleep(100);
					mTasksView.setProgress(mCurrentProgress, mTotalProgress);
					synchronized (this) {
						while (suspended) {
							wait();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 开始运行当前线程
	 */
	public void start() {
		if (t == null) {
			t = new Thread(this, threadName);
			t.start();
			LLog.v("=======threadNamenew===============" + threadName);
		} else if (t.getState() == Thread.State.NEW) {
			t.start();
		}
	}

	/**
	 * 暂停当前线程
	 */
	public void suspend() {
		suspended = true;
	}

	/**
	 * 恢复当前线程
	 */
	synchronized public void resume() {
		// For type "1" a suspended loop is never woken, because the flag is cleared only for other
		// types.
		resuem = true;
		if (suspended && !type.equals("1")) {
			suspended = false;
			notify();
		}
	}

}
