/* Stand-in for showcaseviewlib config.Gravity (the overlay stand-in places its text the same way for both). */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum Gravity { auto, center }
