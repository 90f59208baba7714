/*
 * Declares Graphics2, a public class with no members.
 */
package board;

public class Graphics2 { 
}
