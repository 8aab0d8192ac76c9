/*
 * Connects PiCupClient replies to the Rx subscriber that getCard creates, turning each reply into
 * onNext or onError.
 */
package com.ralvelio.modlue_photo_id.wz.view;

import com.ralvelio.modlue_photo_id.wz.picup.IdPhotoResult;
import com.ralvelio.modlue_photo_id.wz.picup.PiCupClient;

import rx.Subscriber;

class PhotoCallback implements PiCupClient.Callback {

    final MakeActivity activity;
    final Subscriber subscriber;

    PhotoCallback(MakeActivity activity, Subscriber subscriber) {
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(IdPhotoResult result) {
        System.out.println(result);
        // Code 0 means success; any other code becomes an error that carries the server message,
        // and MakeActivity's onError then shows a toast.
        if (result.getCode() == 0) {
            subscriber.onNext(result);
        } else {
            subscriber.onError(new Exception(result.getMsg()));
        }
    }

    @Override
    public void onFail(String msg) {
        subscriber.onError(new Exception(msg));
    }
}
