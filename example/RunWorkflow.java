// Does KNIME's part for this plug-in's nodes, and no more, so that they run without KNIME.
// After the build:
//   java -cp target/classes example/RunWorkflow.java <molecule file> <SMILES|MDL|SYBYL> [KEY=VALUE ...]
// It creates the nodes that plugin.xml registers, in its order. Each node's settings come from its
// dialog, loaded with the node's settings and input spec and saved as on OK (with a display the
// dialog is shown first); KEY=VALUE stands for what a user types into the dialogs. The reader
// reads the file, the other nodes take its table, and each output table and view is printed; a
// node that fails prints its error, and the run then exits with 1.

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.node.BufferedDataTable;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.Node;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeModel;
import org.knime.core.node.NodeSettings;
import org.knime.core.node.NodeView;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RunWorkflow {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java -cp target/classes example/RunWorkflow.java"
                    + " <molecule file> <SMILES|MDL|SYBYL> [KEY=VALUE ...]");
            System.exit(2);
        }
        Map<String, String> typed = new LinkedHashMap<>();
        typed.put("SrcFile", args[0]);
        typed.put("SrcType", args[1]);
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            // Splitting at the first '=' lets a value contain '=' and a key contain spaces, as in
            // "Ring descriptors=false". A later KEY replaces an earlier one, so "SrcFile=..."
            // overrides the first argument.
            typed.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        boolean headless = GraphicsEnvironment.isHeadless();

        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(RunWorkflow.class.getResourceAsStream("/plugin.xml")).getElementsByTagName("node");
        BufferedDataTable molecules = null;
        boolean failed = false;
        for (int n = 0; n < nodes.getLength(); n++) {
            String factoryClass = ((Element) nodes.item(n)).getAttribute("factory-class");
            // For example "org.evlarex.dragon7.Dragon7NodeFactory" gives "Dragon7", which names
            // the settings and every printed header.
            String name = factoryClass.substring(factoryClass.lastIndexOf('.') + 1).replace("NodeFactory", "");
            @SuppressWarnings("unchecked")
            NodeFactory<NodeModel> factory =
                    (NodeFactory<NodeModel>) Class.forName(factoryClass).getDeclaredConstructor().newInstance();
            NodeModel model = factory.createNodeModel();
            Node node = new Node(model);
            // A node with no input port counts as the reader. Its first output table is the input
            // of every later node.
            boolean reader = model.getNrInPorts() == 0;

            // The model's own settings go in first, so the dialog opens with the node's defaults,
            // as in KNIME.
            NodeSettings settings = new NodeSettings(name);
            node.saveSettingsTo(settings);
            if (factory.hasDialog()) {
                NodeDialogPane dialog = factory.createNodeDialogPane();
                dialog.loadSettingsFrom(settings,
                        reader ? new DataTableSpec[0] : new DataTableSpec[] {molecules.getDataTableSpec()});
                if (!headless) {
                    JOptionPane.showMessageDialog(null, dialog.getPanel(), name, JOptionPane.PLAIN_MESSAGE);
                }
                // Fresh settings, so only what the dialog saves on OK reaches the node.
                settings = new NodeSettings(name);
                dialog.saveSettingsTo(settings);
            }
            for (Map.Entry<String, String> entry : typed.entrySet()) {
                // A KEY is applied only where the saved settings already hold it. An unknown KEY
                // is ignored, and a shared KEY applies to every node that has it.
                if (settings.containsKey(entry.getKey())) {
                    type(settings, entry.getKey(), entry.getValue());
                }
            }
            node.loadSettingsFrom(settings);
            BufferedDataTable out;
            try {
                // Only the first output port is printed or passed on.
                out = (reader ? node.execute() : node.execute(molecules))[0];
            } catch (Exception e) {
                // As in KNIME, a failed node shows its error and gives no table or view.
                System.out.println("== " + name + " failed: " + e.getMessage());
                failed = true;
                // Without the reader's table no other node can run. A failed reader ends the loop,
                // while any other failure just moves on to the next node.
                if (reader) {
                    break;
                }
                continue;
            }
            if (reader) {
                molecules = out;
            }
            print(name, out);

            for (int v = 0; v < factory.getNrNodeViews(); v++) {
                NodeView<NodeModel> view = factory.createNodeView(v, model);
                // Refreshes the view from this execution's result before it is shown or printed.
                view.callModelChanged();
                if (headless) {
                    System.out.println("== " + name + " view");
                    printText(view.getComponent());
                } else {
                    JOptionPane.showMessageDialog(null, view.getComponent(), name + " view", JOptionPane.PLAIN_MESSAGE);
                }
            }
        }
        // Exits with 1 if any node failed, even though later nodes still ran.
        System.exit(failed ? 1 : 0);
    }

    /** Sets a typed value as a user's entry would, keeping the kind that the dialog saved. */
    private static void type(NodeSettings settings, String key, String value) {
        // The kind is probed from what the dialog saved, so getBoolean is tried before getInt. Any
        // text other than "true" (ignoring case) becomes false.
        try {
            settings.getBoolean(key);
            settings.addBoolean(key, Boolean.parseBoolean(value));
            return;
        } catch (InvalidSettingsException notBoolean) {
            // not a yes/no setting
        }
        try {
            settings.getInt(key);
            // A non-numeric value for an int setting throws NumberFormatException, and the run
            // ends there.
            settings.addInt(key, Integer.parseInt(value));
        } catch (InvalidSettingsException notInt) {
            settings.addString(key, value);
        }
    }

    /** Prints a table, a line per row; a cell of several lines is shown by its first line. */
    private static void print(String name, BufferedDataTable table) {
        DataTableSpec spec = table.getDataTableSpec();
        System.out.println("== " + name + ": table \"" + spec.getName() + "\", " + table.getRowCount() + " rows");
        StringBuilder line = new StringBuilder("Row ID");
        for (int i = 0; i < spec.getNumColumns(); i++) {
            line.append('\t').append(spec.getColumnSpec(i).getName());
        }
        System.out.println(line);
        for (DataRow row : table) {
            line = new StringBuilder(row.getKey().getString());
            for (int i = 0; i < row.getNumCells(); i++) {
                // \R treats "\r\n" as one break, so a cell "a\nb\nc" prints as "a [3 lines]".
                String[] lines = row.getCell(i).toString().split("\\R");
                line.append('\t').append(lines[0]).append(lines.length > 1 ? " [" + lines.length + " lines]" : "");
            }
            System.out.println(line);
        }
    }

    /**
     * Walks the tree depth first and prints only text components, with nothing between them.
     */
    private static void printText(Component component) {
        if (component instanceof JTextComponent) {
            System.out.print(((JTextComponent) component).getText());
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                printText(child);
            }
        }
    }
}
