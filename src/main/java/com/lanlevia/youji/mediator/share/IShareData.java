/*
 * The link, title, image link and description passed to IShareService.openShare.
 */
package com.lanlevia.youji.mediator.share;

public interface IShareData {
    String getShareUrl();

    String getTitle();

    String getImageUrl();

    String getDescription();
}
