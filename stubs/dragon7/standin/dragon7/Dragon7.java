// Stand-in for the descriptor program, a licensed product that can't be had here. Written from
// what this plug-in's nodes send and expect; started as "dragon7 -s <script>" by the launcher
// stubs/dragon7/dragon7.
package standin.dragon7;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the script, then answers each molecule framed on stdin with an acknowledge line and a
 * result line: constitutional (block 1) and ring (block 2) counts, or a fingerprint. A line with
 * the end-of-input char ends the run, and the log file that the script names is written.
 */
public final class Dragon7 {

    private static final String MOL_START = "[knimemolstart]";
    private static final String MOL_END = "[knimemolend]";
    private static final char ACK = 0x06;
    private static final char END = 0x03;

    /** The element symbol of a bracket atom, after its isotope. */
    private static final Pattern BRACKET_ATOM = Pattern.compile("^\\d*([A-Z][a-z]?|se|as|[a-z])");

    public static void main(final String[] args) throws Exception {
        if (args.length != 2 || !args[0].equals("-s")) {
            System.err.println("usage: dragon7 -s <script file>");
            System.exit(2);
        }
        Element script = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(args[1])).getDocumentElement();
        String format = value(script, "molInputFormat");
        String missing = value(script, "Missing_String");
        boolean fingerprints = script.getElementsByTagName("FINGERPRINTS").getLength() > 0;

        List<String> columns = new ArrayList<>();
        List<String> notComputed = new ArrayList<>();
        NodeList blocks = script.getElementsByTagName("block");
        for (int i = 0; i < blocks.getLength(); i++) {
            String id = ((Element) blocks.item(i)).getAttribute("id");
            if (id.equals("1")) {
                // Block 1 yields only these five counts here, while Dragon's
                // constitutional-indices block computes many more descriptors, molecular weight
                // among them.
                columns.addAll(Arrays.asList("nSK", "nC", "nN", "nO", "nX"));
            } else if (id.equals("2")) {
                // Block 2 yields only nCIC here, while Dragon's ring-descriptor block computes
                // further ring descriptors besides it.
                columns.add("nCIC");
            } else {
                // Any other block id is only named in the log as not computed, whereas Dragon
                // computes its other descriptor blocks as well.
                notComputed.add(id);
            }
        }

        PrintWriter out = new PrintWriter(System.out, true);
        if (!fingerprints) {
            out.println("No.\tNAME" + (columns.isEmpty() ? "" : "\t" + String.join("\t", columns)));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int read = 0;
        int unread = 0;
        String line;
        while ((line = in.readLine()) != null && line.indexOf(END) < 0) {
            if (!line.equals(MOL_START)) {
                continue;
            }
            List<String> lines = new ArrayList<>();
            while ((line = in.readLine()) != null && !line.equals(MOL_END)) {
                lines.add(line);
            }
            Molecule mol = new Molecule(format, lines);
            read++;
            if (mol.atoms.isEmpty()) {
                unread++;
            }
            out.println(ACK);
            if (fingerprints) {
                out.println(mol.name + "\t" + fingerprint(mol, script));
            } else {
                StringBuilder result = new StringBuilder(read + "\t" + mol.name);
                for (String column : columns) {
                    result.append('\t').append(mol.atoms.isEmpty() ? missing : String.valueOf(mol.count(column)));
                }
                out.println(result);
            }
        }
        out.println(ACK);

        try (PrintWriter log = new PrintWriter(new FileWriter(value(script, "logFile")))) {
            log.println("Molecules read: " + read);
            log.println("Molecules not read: " + unread);
            log.println("Blocks not computed: " + (notComputed.isEmpty() ? "none" : String.join(" ", notComputed)));
        }
    }

    private static String value(final Element script, final String tag) {
        NodeList list = script.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : ((Element) list.item(0)).getAttribute("value");
    }

    /**
     * Every run of consecutive atoms spanning MinLength to MaxLength bonds is hashed, with the
     * fingerprint type, to BitsPerPattern of the Size positions.
     */
    private static String fingerprint(final Molecule mol, final Element script) {
        String type = value(script, "Type");
        int size = Integer.parseInt(value(script, "Size"));
        int bits = Integer.parseInt(value(script, "BitsPerPattern"));
        int min = Integer.parseInt(value(script, "MinLength"));
        int max = Integer.parseInt(value(script, "MaxLength"));
        char[] fp = new char[size];
        Arrays.fill(fp, '0');
        for (int start = 0; start < mol.atoms.size(); start++) {
            for (int bonds = min; bonds <= max && start + bonds < mol.atoms.size(); bonds++) {
                String pattern = type + ":" + String.join("-", mol.atoms.subList(start, start + bonds + 1));
                Random hash = new Random(pattern.hashCode());
                for (int b = 0; b < bits; b++) {
                    fp[hash.nextInt(size)] = '1';
                }
            }
        }
        return new String(fp);
    }

    /** The skeleton atoms, name and ring count of one molecule, as it was sent. */
    private static final class Molecule {

        /** Element symbols of the non-hydrogen atoms, in input order. */
        final List<String> atoms = new ArrayList<>();
        String name = "";
        int rings;

        Molecule(final String format, final List<String> lines) {
            try {
                if (format.equalsIgnoreCase("SMILES")) {
                    readSmiles(String.join(" ", lines).trim().split("\\s+")[0]);
                } else if (format.equalsIgnoreCase("MDL")) {
                    readMdl(lines);
                } else if (format.equalsIgnoreCase("SYBYL")) {
                    readSybyl(lines);
                }
            } catch (RuntimeException e) {
                atoms.clear();
            }
        }

        private void readSmiles(final String smiles) {
            name = smiles;
            List<String> open = new ArrayList<>();
            for (int i = 0; i < smiles.length(); i++) {
                char c = smiles.charAt(i);
                if (c == '[') {
                    int close = smiles.indexOf(']', i);
                    Matcher m = BRACKET_ATOM.matcher(smiles.substring(i + 1, close));
                    if (m.find()) {
                        add(m.group(1));
                    }
                    i = close;
                } else if (c == '%') {
                    ringBond(open, smiles.substring(i + 1, i + 3));
                    i += 2;
                } else if (Character.isDigit(c)) {
                    ringBond(open, String.valueOf(c));
                } else if (smiles.startsWith("Cl", i) || smiles.startsWith("Br", i)) {
                    add(smiles.substring(i, i + 2));
                    i++;
                } else if ("BCNOPSFIbcnops".indexOf(c) >= 0) {
                    add(String.valueOf(c));
                }
            }
        }

        /** A ring-closure label opens a ring bond the first time and closes it the second. */
        private void ringBond(final List<String> open, final String label) {
            if (open.remove(label)) {
                rings++;
            } else {
                open.add(label);
            }
        }

        private void readMdl(final List<String> lines) {
            name = lines.get(0);
            String counts = lines.get(3);
            int nAtoms = Integer.parseInt(counts.substring(0, 3).trim());
            int nBonds = Integer.parseInt(counts.substring(3, 6).trim());
            for (int i = 4; i < 4 + nAtoms; i++) {
                add(lines.get(i).trim().split("\\s+")[3]);
            }
            rings = nBonds - nAtoms + 1;
        }

        private void readSybyl(final List<String> lines) {
            String section = "";
            int nAtoms = 0;
            int nBonds = 0;
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).trim();
                if (line.startsWith("@<TRIPOS>")) {
                    section = line.toUpperCase();
                    if (section.equals("@<TRIPOS>MOLECULE")) {
                        name = lines.get(i + 1).trim();
                    }
                } else if (!line.isEmpty() && section.equals("@<TRIPOS>ATOM")) {
                    nAtoms++;
                    add(line.split("\\s+")[5].split("\\.")[0]);
                } else if (!line.isEmpty() && section.equals("@<TRIPOS>BOND")) {
                    nBonds++;
                }
            }
            rings = nBonds - nAtoms + 1;
        }

        /** Adds a skeleton atom; a lower-case (aromatic) symbol is written capitalised. */
        private void add(final String symbol) {
            String element = Character.toUpperCase(symbol.charAt(0)) + symbol.substring(1);
            if (!element.equals("H")) {
                atoms.add(element);
            }
        }

        int count(final String column) {
            switch (column) {
            case "nSK":
                return atoms.size();
            case "nCIC":
                return rings;
            case "nX":
                return Collections.frequency(atoms, "F") + Collections.frequency(atoms, "Cl")
                        + Collections.frequency(atoms, "Br") + Collections.frequency(atoms, "I");
            default:
                // nC, nN, nO: the atoms of that element
                return Collections.frequency(atoms, column.substring(1));
            }
        }
    }
}
