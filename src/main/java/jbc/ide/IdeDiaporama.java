/*
 * Shows a scrollable grid of image thumbnails. The images come from a folder, with subfolders and
 * any zip or jar files found inside it, or from a single zip or jar. Each image name goes into
 * items and gets a ThumbnailButton in thumbnailPanel, added in the same order; scrollToName
 * depends on that order. Resizing recomputes the grid's column count from the viewport width. A
 * focused button writes its name into selectedName while painting, and pickImage reads that name
 * from a fresh instance after its modal dialog closes.
 */
package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

/**
 * 画像のサムネイル一覧をスクロールして選択
 */
class IdeDiaporama extends JScrollPane implements ComponentListener {
    /**
     * When true, loadFolder descends into subdirectories and stops the whole walk if a subfolder
     * reports a memory failure.
     */
    private boolean recursive = true;
    /**
     * Chooses the tile size: true uses the placeholder icon's size and false uses 56x56; scaleIcon
     * also reads it to pick the drawing area.
     */
    private boolean fullSize = true;

    private JPanel thumbnailPanel;

    private ImageIcon emptyIcon;

    private ImageIcon placeholderIcon;

    /**
     * Starting tile size, replaced in the constructor because fullSize starts as true.
     */
    private int thumbWidth = 56; //Icon サイズ
    private int thumbHeight = 56;
    /**
     * Used for the panel border, each button's border, the grid cell width and the scroll step.
     */
    private int margin = 6; //Button, Icon間の間隔

    /**
     * Image names as strings; index i always matches the i-th button in thumbnailPanel, because
     * both are added or rebuilt together.
     */
    private Vector items;
    //画像を認識する拡張子
    private String[] imageSuffixes;

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor checks it.
     */
    Color background = Color.white;
    private String selectedName = "";
    /**
     * Shared by every button and drawn centred behind each thumbnail in ThumbnailButton.paint.
     */
    private static ImageIcon overlayIcon = defaultIcon();

    IdeDiaporama() {
        //画像のリスト
        items = new Vector();

        thumbnailPanel = new JPanel();
        if (background != null) thumbnailPanel.setBackground(background);

        Insets insets = new Insets(margin, margin, margin, margin);
        EmptyBorder emptyBorder = new EmptyBorder(insets);
        thumbnailPanel.setBorder(emptyBorder);

        // A non-positive row count makes GridLayout derive rows from the column count; the single
        // column is replaced by componentResized.
        thumbnailPanel.setLayout(new GridLayout(-1, 1, 0, 0)); //dummy column 1

        placeholderIcon = defaultIcon();

        //サムネイルサイズ

        if (fullSize) {
            // The placeholder is cropped to 104x104 in drawPlaceholder, so a default instance uses
            // 104x104 tiles.
            thumbWidth = placeholderIcon.getIconWidth();
            thumbHeight = placeholderIcon.getIconHeight();
        }

        setViewportView(thumbnailPanel);

        // One scroll step moves one cell plus a pixel, for example 104 + 12 + 1 = 117.
        getHorizontalScrollBar().setUnitIncrement(thumbWidth + margin * 2 + 1);
        getVerticalScrollBar().setUnitIncrement(thumbHeight + margin * 2 + 1);

        // Listens to its own resizes so the column count follows the viewport width.
        this.addComponentListener(this);

        //画像拡張子のチェック
        String delims = ";.,* ";
        String filters = IdeOptions.ImageFilters;
        // The delimiters strip "*", "." and ";" from the configured filter string, so the suffixes
        // are bare extensions matched case-sensitively with endsWith. The loop below fills the
        // array from the end, which reverses the order; matching does not depend on order.
        StringTokenizer st = new StringTokenizer(filters, delims);
        imageSuffixes = new String[st.countTokens()];
        while (st.countTokens() > 0) imageSuffixes[st.countTokens() - 1] = st.nextToken().trim();
    }

    IdeDiaporama(boolean fullSize) {
        this();
        // Delegates so that a differing flag resizes the tiles; no images are loaded yet at this
        // point.
        setFullSize(fullSize);
    }

    private boolean hasImageSuffix(String s) {
        // A null name never counts as an image.
        if (s == null) return false;
        for (int i = 0; i < imageSuffixes.length; i++) {
            if (s.endsWith(imageSuffixes[i])) return true;
        }
        return false;
    }

    //指定名にスクロールする
    public boolean scrollToName(String name) {
        // Finds the name's index in items and uses the component at that same index, relying on
        // items and the panel staying in step.
        JViewport vp = (JViewport) getViewport();
        Container cont = (Container) (vp.getView());
        int cnt = 0;
        for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
            String str = e.nextElement().toString();
            if (str.equals(name)) {
                Component comp = cont.getComponent(cnt);
                Rectangle rec = comp.getBounds();
                vp.scrollRectToVisible(rec);
                return true;
            } else cnt++;
        }
        return false;
    }

    public boolean loadSource(String name) {
        // Clears the previous list and buttons before loading, so each call replaces the contents
        // rather than adding to them.
        items.setSize(0);
        thumbnailPanel.removeAll();
        System.gc();

        boolean flag;
        // The extension picks archive or folder loading; false is returned only by the
        // OutOfMemoryError handlers.
        if (name.endsWith(".zip") || name.endsWith(".jar")) {
            flag = loadZip(name);
        } else flag = loadFolder(name);

        //メモリ不足で読み込みを打ち切った場合
        if (flag == false) {
            JOptionPane.showMessageDialog(Frame.getFrames()[0], "Out Of Memory Error");
        }

        return flag;
    }

    /**
     * Walks every archive entry, skipping directories and names without an image suffix. An entry
     * not found on the system classpath is rewritten as a jar URL; for example "img/a.png" in
     * "/x/y.jar" becomes "jar:file:/x/y.jar!/img/a.png", which loadImage can open through new URL.
     */
    final public boolean loadZip(String name) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(new File(name));
            for (Enumeration enum1 = zipFile.entries(); enum1.hasMoreElements(); ) {
                ZipEntry ze = (ZipEntry) enum1.nextElement();
                if (ze.isDirectory()) continue;
                String fileName = ze.getName();
                if (hasImageSuffix(fileName) == false) continue;
                //jar表記にする
                if (ClassLoader.getSystemResource(fileName) == null)
                    fileName = "jar:file:" + name + "!/" + fileName;
                addImage(fileName);
            }
            return true;

        } catch (OutOfMemoryError err) {
            //読み込んだ画像を間引いて表示し直す
            items.setSize((items.size() / 4) * 3);
            // After the list was cut to three quarters (40 names become 30), every remaining
            // button is rebuilt, which loads each thumbnail again.
            thumbnailPanel.removeAll();
            System.gc();
            for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
                String str = e.nextElement().toString();
                ThumbnailButton btn = new ThumbnailButton(this, str);
                thumbnailPanel.add(btn);
            }
            return false;

        } catch (Exception e) {
            // Any other failure only prints a trace and falls through to return true, keeping the
            // images added so far.
            e.printStackTrace();
        } finally {
            // Runs on every path, including the memory-error return, so the archive is closed.
            if (zipFile != null) try {
                zipFile.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    final public boolean loadFolder(String name) {
        try {
            File dir = new File(name);
            // If name is not a readable directory, listFiles gives null; the resulting exception
            // is caught below and the call returns true with nothing added.
            File[] flist = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    // A false from a subfolder means memory ran out there; it is passed straight
                    // up so the outer walks stop too.
                    if (recursive) if (loadFolder(flist[i].getCanonicalPath()) == false) return false;
                } else {
                    String path = flist[i].getCanonicalPath();
                    if (hasImageSuffix(path)) {
                        //パス名で返す場合とフルパス名で返す場合
                        if (ClassLoader.getSystemResource(path) == null) path = "file:" + path;
                        addImage(path);
                    } else {
                        if (path.endsWith(".zip") || path.endsWith(".jar")) {
                            // Archives inside the folder add their images to the same list.
                            loadZip(path);
                        }
                    }
                }
            }

            return true;

        } catch (OutOfMemoryError err) {
            //読み込んだ画像を間引いて表示し直す
            items.setSize((items.size() / 4) * 3);
            // Same recovery as in loadZip: the rebuilt buttons match the trimmed items list.
            thumbnailPanel.removeAll();
            System.gc();
            for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
                String str = e.nextElement().toString();
                ThumbnailButton btn = new ThumbnailButton(this, str);
                thumbnailPanel.add(btn);
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    final public void setFullSize(boolean flag) {
        // Returns early when the flag is unchanged, so nothing is rebuilt.
        if (this.fullSize == flag) return;
        this.fullSize = flag;
        //タイル自体のサイズ
        if (fullSize) {
            thumbWidth = placeholderIcon.getIconWidth();
            thumbHeight = placeholderIcon.getIconHeight();
        } else {
            thumbWidth = 56;
            thumbHeight = 56;
        }
        getHorizontalScrollBar().setUnitIncrement(thumbWidth + margin * 2 + 1);
        getVerticalScrollBar().setUnitIncrement(thumbHeight + margin * 2 + 1);

        // Hidden while every button is recreated, because scaleIcon reads the new thumbWidth and
        // thumbHeight. componentResized then sets the column count for the new cell width.
        JComponent panel = (JComponent) (getViewport().getView());
        panel.setVisible(false);
        thumbnailPanel.removeAll();
        System.gc();
        for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
            String str = e.nextElement().toString();
            ThumbnailButton btn = new ThumbnailButton(this, str);
            thumbnailPanel.add(btn);
        }
        componentResized(null);
        panel.setVisible(true);
    }

    /**
     * The only single-image add path; it appends to items and the panel together to keep their
     * indexes matched.
     */
    final public void addImage(String name) {
        //登録用配列
        items.addElement(name);
        //イメージパネルへの追加
        ThumbnailButton btn = new ThumbnailButton(this, name);
        thumbnailPanel.add(btn);
    }

    /**
     * Uses columns = (viewport width - 3 * margin) / (thumbWidth + 2 * margin), with a floor of 1.
     * A 400-pixel viewport with 104-pixel tiles gives 382 / 116 = 3 columns. The event is never
     * read, which is why setFullSize can pass null.
     */
    final public void componentResized(ComponentEvent event) {
        JComponent panel = (JComponent) (getViewport().getView());
        GridLayout glo = (GridLayout) panel.getLayout();
        int cellLength = thumbWidth + margin * 2;
        int columns = (getViewport().getWidth() - margin * 3) / cellLength;
        if (columns == 0) columns = 1;

        // Hidden while the column count changes and the layout is redone.
        panel.setVisible(false);
        panel.invalidate();

        glo.setColumns(columns);
        panel.validate();

        panel.setVisible(true);
    }

    final public void componentMoved(ComponentEvent event) {
    }

    final public void componentShown(ComponentEvent event) {
    }

    final public void componentHidden(ComponentEvent event) {
    }

    //デフォルトアイコン
    protected static ImageIcon defaultIcon() {
        // The placeholder with no label, used to set the full tile size.
        return drawPlaceholder("");
    }

    //イメージ
    protected static ImageIcon drawPlaceholder(String label) {
        float hue1 = 2f / 3f;
        float sat1 = 0.1f;
        float bri = 1.0f;
        Color c1 = Color.getHSBColor(hue1, sat1, bri);
        Color c2 = Color.getHSBColor(hue1, sat1, 0.95f);
        Color c3 = Color.getHSBColor(hue1, sat1, 0.91f);

        //描画のずれを考慮して大き目に作成
        int sx = 0;
        int sy = 0;
        int toShrink = 0;
        // Draws on a 200x200 canvas and later crops 104x104 starting at (48,48). That crop covers
        // the 100x100 rounded frame at (50,50) plus the 2-pixel stroke.
        int w = 200;
        int ww = w;
        int h = 200;
        BufferedImage bufImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = bufImg.createGraphics();
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setComposite(AlphaComposite.SrcOver);

        //枠の作成
        g2.setPaint(new GradientPaint((float) (50), (float) (50), c1,
                (float) (100), (float) (100), c2));
        g2.fillRoundRect(50, 50, 100, 100, 10, 10);

        //枠の描画
        g2.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        Color gc1 = new Color(255, 255, 255);
        Color gc2 = new Color(0, 0, 0);
        GradientPaint gp1 = new GradientPaint(sx + toShrink, sy + toShrink, gc1, ww - toShrink, h - toShrink, gc2);
        g2.setPaint(gp1);
        g2.drawRoundRect(50, 50, 100, 100, 10, 10);

        //内側の線の描画
        g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.setColor(c3);
        g2.drawLine(70, 70, 147, 147);
        g2.drawLine(53, 147, 147, 53);
        g2.setColor(c2);
        g2.drawLine(53, 53, 70, 70);

        //左と上の白い線の描画
        Color c = Color.white;
        g2.setColor(c);
        g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.drawLine(52, 145, 52, 54); //左
        g2.drawLine(54, 52, 145, 52); //上

        //内側の四角の塗りつぶし
        c = new Color(232, 232, 232);
        g2.setColor(c);
        g2.fillRect(70, 70, 60, 60);
        //内側の四角の枠
        g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        c1 = new Color(100, 100, 100);
        c2 = new Color(255, 255, 255);
        g2.setPaint(new GradientPaint((float) (70), (float) (70), c1,
                (float) (150), (float) (150), c2));
        g2.drawRect(70, 70, 60, 60);

        //内側の四角の立体枠
        g2.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.setColor(Color.lightGray);
        g2.draw3DRect(70, 70, 60, 60, false);

        g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
        g2.setColor(Color.gray);
        g2.drawRect(71, 71, 58, 58);

        //文字の描画
        String s = label;
        if (s == null || s.length() == 0) {
        } else {
            Font font = new Font("Dialog", Font.PLAIN, 10);
            FontMetrics fm = g2.getFontMetrics(font);
            // Centres the label on the 200-pixel canvas, with its baseline at 143, just above the
            // frame's bottom edge.
            int x = w / 2 - fm.stringWidth(s) / 2;
            int y = 143;
            g2.setFont(font);
            g2.drawString(s, x, y);
        }
        //余白部分を切り捨て
        BufferedImage saveImage = bufImg.getSubimage(48, 48, 104, 104);

        ImageIcon icon = new ImageIcon();
        icon.setImage(saveImage);

        return icon;
    }

    //イメージを読み込んでサムネイルを返す
    protected ImageIcon loadThumbnail(String name) {
        // Returns null only if loadImage does; otherwise returns the scaled copy.
        ImageIcon icon = loadImage(name);
        if (icon == null) return null;
        return scaleIcon(icon);
    }

    //イメージを縮小
    protected ImageIcon scaleIcon(ImageIcon icon) {
        //使用領域のサイズ=外形サイズ
        BufferedImage bufImg = new BufferedImage(thumbWidth, thumbHeight, BufferedImage.TYPE_INT_ARGB);
        // The canvas is always the full tile size, so every thumbnail comes out with the same
        // dimensions.
        Graphics2D g2 = bufImg.createGraphics();

        //描画エリアのサイズ
        int frameW = 0, frameH = 0;
        // In full-size mode the picture is fitted into a 56x56 area centred on the larger tile.
        // Otherwise the tile gets a grey raised background and the picture fits inside a 2-pixel
        // inset.
        if (this.fullSize) {
            frameW = 56;
            frameH = 56;
        } else {
            //背景の色
            Color c = new Color(232, 232, 232);
            g2.setColor(c);
            g2.fillRect(0, 0, thumbWidth, thumbHeight);
            g2.fill3DRect(1, 1, thumbWidth - 2, thumbHeight - 2, true);

            frameW = thumbWidth - 4;
            frameH = thumbHeight - 4;
        }

        int w, h;
        Image image = icon.getImage();
        int imgW = image.getWidth(null);
        int imgH = image.getHeight(null);
        float fx = 1.0f, fy = 1.0f;

        //中心を求める
        int cx = thumbWidth / 2;
        int cy = thumbHeight / 2;
        //表示する領域のサイズ
        w = imgW;
        h = imgH;

        // Only images larger than the area are shrunk, by the smaller of the two ratios, which
        // keeps the aspect ratio. A 200x100 image in a 56x56 area gives 0.28 and 0.56, so 0.28 is
        // used and the result is 56x28. Smaller images are drawn at their own size.
        if (frameW < imgW || frameH < imgH) {
            //縮小率を求める
            fx = (float) frameW / (float) imgW;
            fy = (float) frameH / (float) imgH;
            fx = (fx > fy) ? fy : fx;

            //表示サイズを求める
            h = (int) (imgH * fx);
            w = (int) (imgW * fx);
        }

        // Centres the scaled image on the tile.
        g2.drawImage(image, cx - w / 2, cy - h / 2, w, h, null);
        ImageIcon tmbImg = new ImageIcon();
        tmbImg.setImage(bufImg);

        return tmbImg;
    }

    //イメージを読み込んで返す
    protected ImageIcon loadImage(String name) {
        //パッケージ名　もしくはパスで指定された画像を読み込む
        URL url = ClassLoader.getSystemResource(name);
        // A name found on the system classpath is used directly; otherwise backslashes become
        // slashes and the name is parsed as a URL.
        if (url == null) try {
            name = name.replace('\\', '/');
            url = new URL(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageIcon icon = new ImageIcon(url);

        return icon;
    }

    //画像を選択するダイアログを表示して選択名を返す
    public String pickImage(String path) {
        // Loads path into a new instance, not this one. The modal show blocks until the dialog
        // closes, and the result is "" if no thumbnail ever had focus.
        JDialog dialog = new JDialog();
        IdeDiaporama editor = new IdeDiaporama();
        editor.loadSource(path);

        dialog.getContentPane().add(editor);

        dialog.setBounds(0, 0, 400, 400);
        dialog.setModal(true);

        selectedName = "";
        dialog.show();
        dialog.dispose();

        return editor.selectedName;
    }

    //エラー表示
    protected void printError(Throwable t) {
        t.printStackTrace(System.err);
    }

    //test
    public static void main(String[] arg) {
        // Opens the picker on a fixed folder for manual testing.
        IdeDiaporama ex = new IdeDiaporama();
        ex.pickImage("J:\\PB\\");
    }

    //内部クラス
    static class ThumbnailButton extends JButton {
        /**
         * The scaled thumbnail, loaded once in the constructor.
         */
        ImageIcon icon;
        private final IdeDiaporama outer;

        ThumbnailButton(IdeDiaporama outer, String s) {
            this.outer = outer;
            // Building a button reads and scales its image right away, so every rebuild reloads
            // all images.
            icon = outer.loadThumbnail(s);
            //アイコンの設定
            setIcon(icon);

            // The tooltip holds the full image name and is also the value paint stores as the
            // selection.
            setToolTipText(s);

            //マージンの指定
            setBorder(new EmptyBorder(new Insets(outer.margin, outer.margin, outer.margin, outer.margin)));
            setOpaque(false);
        }

        //ボタンのペイント
        public void paint(Graphics g) {
            // Replaces the normal button painting. It draws the overlay, then the thumbnail, both
            // centred, and then a dotted frame: black when focused, otherwise in the parent's
            // background colour to erase an earlier frame. Painting while focused also sets
            // outer.selectedName.
            int x = getWidth() / 2 - overlayIcon.getIconWidth() / 2;
            int y = getHeight() / 2 - overlayIcon.getIconHeight() / 2;
            g.drawImage(overlayIcon.getImage(), x, y, null);

            //サムネの描画
            int w = outer.thumbWidth;
            int h = outer.thumbHeight;
            x = getWidth() / 2 - w / 2;
            y = getHeight() / 2 - h / 2;
            g.drawImage(icon.getImage(), x, y, null);

            //枠の描画
            if (hasFocus()) g.setColor(Color.black); //フォーカスがあるか
            else g.setColor(getParent().getBackground()); //ボタンのバックグラウンド


            // With margin 6, the frame starts 3 pixels outside the thumbnail and is 7 pixels wider
            // and taller.
            x = x - outer.margin / 2;
            y = y - outer.margin / 2;
            w = w + (outer.margin + 1);
            h = h + (outer.margin + 1);
            drawDottedBorder(g, x, y, w, h);

            //フォーカスのある画像名を記録
            if (hasFocus()) outer.selectedName = getToolTipText();
        }

        //枠の描画
        private void drawDottedBorder(Graphics g, int x, int y, int w, int h) {
            //x(横)
            for (int i = x; i < x + w; i += 2) {
                // Draws one-pixel dots on every second pixel along the top and bottom edges.
                g.drawLine(i, y, i, y);
                g.drawLine(i, y + h - 1, i, y + h - 1);
            }
            //y(縦)
            for (int i = y; i < y + h; i += 2) {
                // Draws the same dotted pattern down the left and right edges.
                g.drawLine(x, i, x, i);
                g.drawLine(x + w - 1, i, x + w - 1, i);
            }
        }
    }
}
