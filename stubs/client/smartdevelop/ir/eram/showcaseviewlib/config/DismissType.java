/* Stand-in for showcaseviewlib config.DismissType (the overlay stand-in is dismissed by any tap). */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType { anywhere, targetView }
