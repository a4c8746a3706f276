/* Stand-in for showcaseviewlib config.PointerType (the overlay stand-in draws no pointer). */
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum PointerType { arrow }
