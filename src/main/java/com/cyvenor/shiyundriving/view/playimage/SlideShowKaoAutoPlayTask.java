/*
 * Periodic step for SlideShowViewKao that, under a lock on its pager, advances currentPage modulo
 * the page count and messages its handler.
 */
package com.cyvenor.shiyundriving.view.playimage;

class SlideShowKaoAutoPlayTask implements Runnable {

	final SlideShowViewKao kao;

	SlideShowKaoAutoPlayTask(SlideShowViewKao slideShowView) {
		this.kao = slideShowView;
	}

	@Override
	public void run() {
		synchronized (kao.viewPager) {
			kao.currentPage = (kao.currentPage + 1)
					% kao.imageViews.size();
			kao.handler.obtainMessage().sendToTarget();
		}
	}

}
