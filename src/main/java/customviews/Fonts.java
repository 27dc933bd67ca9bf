/*
 * Declares font file names as string constants, one for each named weight.
 */
package customviews;

public interface Fonts {

    String REGULAR = "ProximaNovaRegular.ttf";
    String MEDIUM = "Proxima Nova Thin.ttf";
    String LIGHT = "Proxima Nova Extra Condensed Light.otf";
    String BOLD = "Proxima Nova Bold.otf";
    String SEM_BOLD = "Proxima Nova Semibold.ttf";
}
