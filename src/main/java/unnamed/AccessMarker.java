package unnamed;

/**
 * Marks the public constructor of PlayerAnimationListener; callers pass null.
 */
public class AccessMarker {
}
