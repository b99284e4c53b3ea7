package solrafen.frameworks.ui.view;

/**<p>Description: This class is a repository for Look and Feel related</p>
 *             constants (i.e. always static).
 */
public final class LookAndFeel {

   /** <p>Description: This value represent the standard margin value in terms
    *                 of number of pixel.
    */
   public static int MARGIN = 12;

   /** <p>Description: This value represent the related margin value in terms
    *                 of number of pixel.
    */
   public static int RELATED_MARGIN = 6;

   /** <p>Description: This value represent the text margin value in terms
    *                 of number of pixel.
    */
   public static int TEXT_MARGIN = 3;

   /** <p>Description: This value represent the largest margin value in terms
    *                 of number of pixel.
    */
   public static int WIDE_MARGIN = 24;

}
