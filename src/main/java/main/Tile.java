/*
 * An empty package-private final class with no fields or methods.
 */
package main;

final class Tile {
}
