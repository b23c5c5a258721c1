/*
 * A plain holder for a video's name and link with no setters, so filling it relies on the
 * no-argument constructor and direct field access.
 */
package centra.com.turbanapp;

/**
 * One remote video, filled from a database child with videoName and videoLink.
 */
public class BeanVideo {

    private String videoName;
    private String videoLink;

    public BeanVideo() {
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoLink() {
        return videoLink;
    }
}
