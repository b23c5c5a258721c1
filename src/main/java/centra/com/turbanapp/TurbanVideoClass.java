/*
 * Plain holder for one stored video: title, id, style and like state, all as strings. AppDatabase
 * builds these from query rows, leaving the style empty.
 */
package centra.com.turbanapp;

public class TurbanVideoClass {

    public String videoTitle;
    public String videoId;
    public String videoStyle;
    public String isLiked;

    TurbanVideoClass() {

    }

    /**
     * Parameters come in the order title, id, style, like state, the same order
     * AppDatabase.addTurbanVideo takes.
     */
    public TurbanVideoClass(String videoTitle, String videoId, String videoStyle, String isLiked) {
        this.videoId = videoId;
        this.videoStyle = videoStyle;
        this.videoTitle = videoTitle;
        this.isLiked = isLiked;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoStyle() {
        return videoStyle;
    }

    public void setVideoStyle(String videoStyle) {
        this.videoStyle = videoStyle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
