/*
 * Rewrites the compiled classes under the directory given as the first argument so that their
 * names under android/support/ point at the prefixes listed in MAP. main collects the .class paths
 * and passes each file's bytes to rewrite. rewrite walks the constant pool entry by entry, sends
 * each UTF-8 entry through map and copies the other entries as they are. It then copies the rest
 * of the class unchanged. A file is written back only when rewrite returns new bytes, and MAP is
 * the only state the methods share.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Build tool (run by tools/prepare-res.sh): points the class references of an AAR built against the
 * old support library (android.support.*) at the AndroidX classes that stand in their place, as the
 * Android Gradle plugin's Jetifier does. Only the constant pool's UTF-8 entries change (class names,
 * descriptors, signatures), so the rest of each class file is copied as it is.
 *
 * Usage: java tools/Jetify.java DIR   (rewrites every .class under DIR in place)
 */
public class Jetify {

    /** Old name prefix -> new name prefix; the first that matches wins. */
    private static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/SwipeRefreshLayout", "androidx/swiperefreshlayout/widget/SwipeRefreshLayout"},
        {"android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/StaggeredGridLayoutManager", "androidx/recyclerview/widget/StaggeredGridLayoutManager"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
        {"android/support/design/widget/Snackbar", "com/google/android/material/snackbar/Snackbar"},
        {"android/support/design/widget/BaseTransientBottomBar", "com/google/android/material/snackbar/BaseTransientBottomBar"},
        {"android/support/design/widget/FloatingActionButton", "com/google/android/material/floatingactionbutton/FloatingActionButton"},
        {"android/support/design/widget/", "com/google/android/material/widget/"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /**
     * args[0] must be present; without it the call throws before any file is touched.
     */
    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[0]);
        // The paths are gathered first, so files.size() gives the total for the summary line.
        List<Path> files = new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            s.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
        }
        int changed = 0;
        for (Path f : files) {
            byte[] in = Files.readAllBytes(f);
            byte[] out = rewrite(in);
            // A null result means the bytes did not start with the class magic or no name changed,
            // and the file is left as it was.
            if (out != null) {
                Files.write(f, out);
                changed++;
            }
        }
        System.out.println("jetify: " + changed + " of " + files.size() + " classes rewritten in " + dir);
    }

    /**
     * Replaces each occurrence of android/support/ using the first MAP prefix that matches there,
     * so specific class entries must stay ahead of their package entries. For example,
     * "(Landroid/support/v4/view/ViewPager;)V" matches the ViewPager entry before
     * "android/support/v4/view/" and becomes "(Landroidx/viewpager/widget/ViewPager;)V".
     */
    private static String map(String s) {
        if (!s.contains("android/support/")) {
            return s;
        }
        StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            int at = s.indexOf("android/support/", i);
            if (at < 0) {
                b.append(s, i, s.length());
                break;
            }
            b.append(s, i, at);
            String rest = s.substring(at);
            String done = null;
            for (String[] m : MAP) {
                if (rest.startsWith(m[0])) {
                    done = m[1];
                    i = at + m[0].length();
                    break;
                }
            }
            // With no MAP entry matching, such as android/support/v13/, the prefix is kept. The
            // scan moves past its 16 characters so the same occurrence is not found again.
            if (done == null) {
                b.append("android/support/");
                i = at + "android/support/".length();
            } else {
                b.append(done);
            }
        }
        return b.toString();
    }

    /** Returns the rewritten class, or null when nothing changed. */
    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream d = new DataInputStream(new java.io.ByteArrayInputStream(in));
        // The extra 256 bytes leave room for names that grow longer; the buffer still expands as
        // needed.
        ByteArrayOutputStream bo = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream o = new DataOutputStream(bo);
        // An input that is not a class file gives null.
        if (d.readInt() != 0xCAFEBABE) {
            return null;
        }
        o.writeInt(0xCAFEBABE);
        o.writeShort(d.readUnsignedShort());
        o.writeShort(d.readUnsignedShort());
        // The count is one more than the number of entries, which are numbered from 1, so the loop
        // starts at 1.
        int count = d.readUnsignedShort();
        o.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = d.readUnsignedByte();
            o.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    // readUTF and writeUTF use the class file's Utf8 layout (a two-byte length,
                    // then modified UTF-8). writeUTF throws if a mapped string exceeds 65535
                    // encoded bytes.
                    String s = d.readUTF();
                    String t = map(s);
                    if (!t.equals(s)) {
                        changed = true;
                    }
                    o.writeUTF(t);
                    break;
                }
                case 3: case 4: // Integer, Float
                    copy(d, o, 4);
                    break;
                // A Long or Double takes two pool indexes, so the slot after it is skipped.
                case 5: case 6: // Long, Double take two slots
                    copy(d, o, 8);
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20: // Class, String, MethodType, Module, Package
                    copy(d, o, 2);
                    break;
                // Each of these holds two two-byte fields.
                case 9: case 10: case 11: case 12: case 17: case 18: // refs, NameAndType, (Invoke)Dynamic
                    copy(d, o, 4);
                    break;
                // One kind byte plus a two-byte index.
                case 15: // MethodHandle
                    copy(d, o, 3);
                    break;
                // An unknown tag stops the file, because the length of what follows cannot be
                // known.
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        // The number and order of pool entries are kept, and everything after the pool refers to
        // entries by index. So the remaining bytes stay valid when copied as they are, even if a
        // string's length changed.
        copyRest(d, o);
        o.flush();
        return bo.toByteArray();
    }

    /**
     * readFully throws EOFException on a truncated class.
     */
    private static void copy(DataInputStream d, DataOutputStream o, int n) throws IOException {
        byte[] b = new byte[n];
        d.readFully(b);
        o.write(b);
    }

    private static void copyRest(InputStream d, DataOutputStream o) throws IOException {
        byte[] b = new byte[8192];
        int n;
        while ((n = d.read(b)) > 0) {
            o.write(b, 0, n);
        }
    }
}
