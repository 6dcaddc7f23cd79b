package interfaces;

/**
 * Item-tap callback; pos is the position of the tapped item.
 */
public interface ClickPos {
    void click(int pos);
}
