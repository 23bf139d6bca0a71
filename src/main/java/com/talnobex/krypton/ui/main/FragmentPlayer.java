package com.talnobex.krypton.ui.main;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.talnobex.krypton.base.BaseFragment;

/**
 * A pager page of the estimate screens showing one medium from its arguments: a video ("type"
 * "video", looping) or an image/GIF ("url"). The container stops the video when the page is left
 * and restarts the GIF when it is shown again.
 */
public class FragmentPlayer extends BaseFragment {

    private VideoView videoView;
    private ImageView imageView;
    private String url = "";
    private boolean isVideo = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            url = getArguments().getString("url", "");
            isVideo = "video".equals(getArguments().getString("type"));
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        if (isVideo) {
            videoView = new VideoView(inflater.getContext());
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            videoView.setVideoURI(Uri.parse(url));
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        } else {
            imageView = new ImageView(inflater.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(url).into(imageView);
        }
        return root;
    }

    /**
     * Pauses the video; an image page has nothing to stop.
     */
    public void stopPlay() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Plays the page again from the start: a GIF is loaded anew so it runs from its first frame, a
     * video restarts.
     */
    public void resetPlayGif() {
        if (imageView != null && isAdded()) {
            Glide.with(this).load(url).into(imageView);
        }
        if (videoView != null) {
            videoView.seekTo(0);
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
