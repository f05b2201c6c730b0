/*
 * Periodic step that advances SlideDrivedPhotoView's page index with wraparound and asks the
 * view's handler to show that page.
 */
package com.cyvenor.shiyundriving.view.playimage;

class DrivedPhotoAutoPlayTask implements Runnable {

	final SlideDrivedPhotoView slideShowView;

	DrivedPhotoAutoPlayTask(SlideDrivedPhotoView slideShowView) {
		this.slideShowView = slideShowView;
	}

	@Override
	public void run() {
		// viewPager stays null until setData is called, and imageViews is still empty then, so
		// this return avoids taking the modulo of zero.
		if (slideShowView.viewPager == null) return;
		synchronized (slideShowView.viewPager) {
			slideShowView.currentPage = (slideShowView.currentPage + 1)
					% slideShowView.imageViews.size();
			slideShowView.handler.obtainMessage().sendToTarget();
		}
	}

}
