package interfaces;

/**
 * Item-tap callback; result is the position of the tapped item.
 */
public interface ClickPos {
    void click(int result);
}
