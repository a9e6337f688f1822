/*
 * Steps that turn loaded article data into screen content, implemented by ContentGrabArticle.
 */
package com.cyvotor.fingoapps.articlecomponent;

public interface GrabArticle {

    void createImage();

    void createTitle();

    void createArticle();

    void createTitleSheet();

}
