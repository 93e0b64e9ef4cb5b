package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the styled-button library, which no registry serves: a plain button with its text. */
public class FancyButton extends Button {
    /**
     * The library's FancyButton is a LinearLayout that draws its own text and icon, not a Button;
     * here the layout attributes go to Button unchanged.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
