/*
 * Pairs a photo with the numeric failure reason reported when its upload fails.
 */
package com.dalrifen.babyshow.upload;

import com.dalrifen.babyshow.model.Photo;

public class FailureInfo{
       public Photo photo;
       public int reason; // 失败原因
       public FailureInfo(Photo photo, int reason){
           this.photo=photo;
           this.reason=reason;
       }
}
