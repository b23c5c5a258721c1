package centra.com.turbanapp;

/**
 * A video category, as held in MainActivity's category list.
 */
public class CategoryObject {
}
