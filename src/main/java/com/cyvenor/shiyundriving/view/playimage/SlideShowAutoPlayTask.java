/*
 * Periodic step for SlideShowView that moves currentPage on with wraparound and asks the view's
 * handler to show it.
 */
package com.cyvenor.shiyundriving.view.playimage;

class SlideShowAutoPlayTask implements Runnable {

	final SlideShowView slideShow;

	SlideShowAutoPlayTask(SlideShowView slideShowView) {
		this.slideShow = slideShowView;
	}

	@Override
	public void run() {
		synchronized (slideShow.viewPager) {
			// With 3 pages, index 2 becomes (2 + 1) % 3 = 0.
			slideShow.currentPage = (slideShow.currentPage + 1)
					% slideShow.imageViews.size();
			slideShow.handler.obtainMessage().sendToTarget();
		}
	}

}
