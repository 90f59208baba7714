/*
 * Lets Buttons ask its owner to add buttons and handle clicks by label.
 */
package board;

public interface ButtonsInterface
{
  void buttonPressed(String buttonName);
  void initializeButtons(Buttons panel);
}
