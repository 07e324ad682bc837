/*
 * Progress panel for a running search, made of a status text, a progress bar and an outer icon
 * that the caller can animate. Each public method passes its argument straight to one child view,
 * so the caller decides the text, the progress value and the animation.
 */
package com.alvavio.gametools.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvavio.gametools.R;

public class SearchStateView extends LinearLayout {

    
    /**
     *  the text for search state
     */
    private TextView searchStateProgressTxt; 
    
    /**
     * the view of outside search state logo
     */
    private ImageView searchStateOutsideIcon;
    
    /**
     * the view of search progress bar
     */
    private ProgressBar searchProgressBar;
    
    public SearchStateView(Context context) {
        super(context);
        init(context);
    }

    public SearchStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_state_layout, this);
        searchStateProgressTxt = (TextView) contentView.findViewById(R.id.searchStateProgressTxt);
        searchStateOutsideIcon = (ImageView) contentView.findViewById(R.id.searchStateOutsideIcon);
        searchProgressBar = (ProgressBar) contentView.findViewById(R.id.searchProgressBar);

    }
    
    /**
     * The string is shown as given, with no formatting.
     */
    public void setSearchStateProgressTxt(String progress) {
        searchStateProgressTxt.setText(progress);
    }
    
    /**
     * ProgressBar clamps the value to its own range, so values below 0 or above the bar's maximum
     * show as empty or full.
     */
    public void setSearchProgressBarProcess(int progress) {
        searchProgressBar.setProgress(progress);
    }
    
    /**
     * Starting a new animation replaces any animation already running on the icon; the caller owns
     * the Animation object and can reuse it.
     */
    public void searchStateOutsideIconAnimation(Animation animation) {
        searchStateOutsideIcon.startAnimation(animation);
    }

}
