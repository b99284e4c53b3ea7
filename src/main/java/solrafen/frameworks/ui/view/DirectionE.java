package solrafen.frameworks.ui.view;

/**
 * The four compass directions in alphabetical order, so the ordinals do not follow a rotation.
 */
public enum DirectionE {
	EAST, NORTH, SOUTH, WEST
}
