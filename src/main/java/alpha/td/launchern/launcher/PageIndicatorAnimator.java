/*
 * Runs an endless indicator animation by re-posting itself on a handler, one step per run. step
 * walks from -3 up to dotCount, then wraps. At -3 it clears all dots and waits 600 ms. At -2 and
 * -1 it starts the first and second image animations, 200 ms each. Steps 0 to dotCount-1 each
 * select one dot, 100 ms apart. dotCount only waits 1000 ms before the wrap.
 */
package alpha.td.launchern.launcher;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class PageIndicatorAnimator
  implements Runnable
{
	  private final int dotCount;
	  private final LinearLayout dotContainer;
	  private final ImageView firstImage;
	  private final Animation firstAnimation;
	  private final ImageView secondImage;
	  private final Animation secondAnimation;
	  private final Animation thirdAnimation;
	  private final Handler handler;
	  
	  /**
	   * Starts at -1, so the first run plays the second image's animation. For example, with 3
	   * dots the steps go -1, 0, 1, 2, 3, -3, -2, -1, and so on.
	   */
	  int step;
		  
		  PageIndicatorAnimator(int dotCount,
				  LinearLayout dotContainer,
				  ImageView firstImage,
				  Animation firstAnimation,
				  ImageView secondImage,
				  Animation secondAnimation,
				  Animation thirdAnimation,
				  Handler handler)
		  {
			  this.dotCount = dotCount;
			  this.dotContainer = dotContainer;
			  this.firstImage = firstImage;
			  this.firstAnimation = firstAnimation;
			  this.secondImage = secondImage;
			  this.secondAnimation = secondAnimation;
			  this.thirdAnimation = thirdAnimation;
			  this.handler = handler;
			  this.step = -1;
		  }

	  @Override
	  public final void run()
	  {
	    int j = 200;
	    if (this.step == -3)
	    {
	      for (int i = 0; i < this.dotCount; i++)
	        this.dotContainer.getChildAt(i).setSelected(false);
	      j = 600;
	    }
	    else if (this.step == -2)
	    {
	      this.firstImage.startAnimation(this.firstAnimation);
	    }
	    else if (this.step == -1)
	    {
	      this.secondImage.startAnimation(this.secondAnimation);
	    }
	    else if (this.step == this.dotCount)
	    {
	      j = 1000;
	    }
	    else
	    {
	      this.dotContainer.getChildAt(this.step).setSelected(true);
	      // Dot 4 also starts the third animation on the second image; with 4 or fewer dots this
	      // never happens.
	      if (this.step == 4)
	        this.secondImage.startAnimation(this.thirdAnimation);
	      j = 100;
	    }
	    this.step = (1 + this.step);
	    if (this.step > this.dotCount)
	      this.step = -3;
	    this.handler.postDelayed(this, j);
	  }
	}
