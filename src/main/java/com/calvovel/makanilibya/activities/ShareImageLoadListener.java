/*
 * Receives image-loading events for a share started through AdsPreviewShareListener and reaches
 * its activity through that listener. When loading starts it shows a long toast. When the bitmap
 * arrives, the bitmap is inserted into the device's media store and the returned URI is shared
 * through a chooser around an ACTION_SEND intent. Failure and cancellation do nothing. Chooser
 * titles and error toasts follow the activity's language field.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener
{
    final AdsPreviewShareListener shareListener;

    ShareImageLoadListener(AdsPreviewShareListener shareListener) {this.shareListener = shareListener;}

    @Override
    public void onLoadingStarted(String s, View view)
    {
        // This toast text is the same whatever the language setting, unlike the messages further
        // down.
        Toast.makeText(shareListener.activity, "\u064a\u0631\u062c\u0649 \u0627\u0644\u0623\u0646\u062a\u0638\u0627\u0631 \u0631\u064a\u062b\u0645\u0627 \u064a\u062a\u0645 \u062a\u0647\u064a\u0626\u0629 \u0627\u0644\u0635\u0648\u0631\u0629 \u0644\u0644\u0645\u0634\u0627\u0631\u0643\u0629", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason)
    {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // insertImage returns null when the image could not be stored, so the check below chooses
        // between sharing and an error toast.
        String insertedUrl = MediaStore.Images.Media.insertImage(shareListener.activity.getContentResolver(), bitmap, "image", null);
        if (insertedUrl != null) {   //at least the image is saved
            Uri uri = Uri.parse(insertedUrl);
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // EXTRA_STREAM carries the stored image's URI, and the image type below tells
            // receiving apps what the stream holds.
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");

            // Only the chooser title depends on the language; the wrapped intent is the same in
            // both branches.
            if (shareListener.activity.language.equals("arabic")) {
                shareListener.activity.startActivity(Intent.createChooser(intent, "\u0634\u0627\u0631\u0643 \u0627\u0644\u0635\u0648\u0631\u0629 \u0645\u0639 \u0627\u0644\u0623\u0635\u062f\u0642\u0627\u0621"));
            }
            else
            {
                shareListener.activity.startActivity(Intent.createChooser(intent, "Share with friends"));
            }
        } else {
            // Reached when the media store gave back no URI, so nothing is offered for sharing.
            if (shareListener.activity.language.equals("arabic")) {
                Toast.makeText(shareListener.activity, "\u062d\u062f\u062b \u0645\u0634\u0643\u0644\u0629 \u0623\u062b\u0646\u0627\u0621 \u0639\u0645\u0644\u064a\u0629 \u0627\u0644\u0645\u0634\u0627\u0631\u0643\u0629 , \u064a\u0631\u062c\u0649 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0644\u0627\u062d\u0642\u0627", Toast.LENGTH_LONG).show();
            }
            else
            {
                Toast.makeText(shareListener.activity, "Error while sharing the screenshot , please try again later", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view)
    {

    }
}
