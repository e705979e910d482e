/*
 * Lays out a form's rows and columns as JavaFX grids inside a vertically scrolling pane sized to
 * the form, optionally placing a document viewer beside, above or below it. render is the entry
 * point: it builds the outer single-column grid and hands each row to renderRow, which hands each
 * column to renderElement, where ElementFactory builds the template. Every api field the templates
 * carry is collected into the list render returns, plus a DocumentField when a document is shown.
 * enableDebug must be called before render to have any effect.
 */
package com.velverex.uiforms.renderer;

import com.velverex.uiforms.api.DocumentField;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.constants.CommonConstant;
import com.velverex.uiforms.document.FormDocument;
import com.velverex.uiforms.element.BaseTemplate;
import com.velverex.uiforms.json.model.Alignment;
import com.velverex.uiforms.json.model.Column;
import com.velverex.uiforms.json.model.Document;
import com.velverex.uiforms.json.model.Row;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

@SuppressWarnings({ "rawtypes" })
class ElementRenderer {
    private static final int ROW_GAP = 16;
    private static final double ELEMENT_PADDING = 9d;
    private static final double MARGIN = 13d;
    private final double formWidth;
    private final double formHeight;
    private final FontManager fontManager;
    private final ElementFactory elementFactory;
    // Off by default; when on, it prints progress, outlines each template with a black border and
    // is passed to the templates that accept it.
    private boolean debug;
    // Next outer-grid row to fill; it is never reset, so a second render on the same instance
    // places its rows after the first call's rows.
    private int rowsCreated;

    ElementRenderer(final double width, final double height, final FontManager fontManager,
                    final ElementFactory elementFactory) {
        this.formWidth = width;
        this.formHeight = height;
        this.fontManager = fontManager;
        this.elementFactory = elementFactory;
    }

    // Returns elements in layout order: the DocumentField first when a document is shown, then
    // each column's field row by row.
    @SuppressWarnings("unchecked")
	List<Element> render(final Pane windowPane, final List<Row> rows, final Document document,
    			final EventHandler<MouseEvent> startDragEvent, final EventHandler<MouseEvent> dragEventHandler) {
    	boolean isDocumentAvailable = isDocumentAvailable(document);
        showDebugMsg("Starting rendering %d rows, document: %b", rows.size(), isDocumentAvailable);
        final GridPane formPane = new GridPane();
        ScrollPane formPaneScroller = setScrollProperty(formPane);
        formPaneScroller.setPrefWidth(formWidth);
        formPaneScroller.setPrefHeight(formHeight);
        formPaneScroller.setPadding(new Insets(0, 0, 0, 0));
        formPaneScroller.relocate(CommonConstant.BORDER_SIZE, CommonConstant.HEADER_HEIGHT);
        formPaneScroller.setFitToWidth(true);
        List<Element> elements = new ArrayList<>();
        
        // With a document, the scroller goes into a second grid alongside the viewer instead of
        // straight into the window.
        if (isDocumentAvailable) {
        	GridPane mainPane = new GridPane();
        	// TODO replace with css
        	mainPane.relocate(CommonConstant.BORDER_SIZE, CommonConstant.HEADER_HEIGHT);
        	windowPane.getChildren().add(mainPane);
        	renderDocumentViewer(mainPane, document, formPaneScroller, formWidth, formHeight, elements);
        } else {
        	// TODO css
        	formPaneScroller.relocate(CommonConstant.BORDER_SIZE, CommonConstant.HEADER_HEIGHT);
        	windowPane.getChildren().add(formPaneScroller);
        }

        // Setup GridPane
        formPane.setPadding(new Insets(MARGIN, MARGIN, MARGIN, MARGIN));
        formPane.setVgap(ROW_GAP);
        formPane.setMinWidth(Region.USE_PREF_SIZE);
        formPane.setPrefWidth(formWidth);
        formPane.setMaxWidth(Region.USE_PREF_SIZE);
        formPane.setOnMousePressed(startDragEvent);
        formPane.setOnMouseDragged(dragEventHandler);

        // One single column that will provide rows auto width
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setFillWidth(true);
        columnConstraints.setHgrow(Priority.ALWAYS);
        formPane.getColumnConstraints().add(columnConstraints);

        // create rows
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            Row row = rows.get(rowIndex);
            GridPane rowPane = renderRow(formPane, row, elements);
            // Only the first row gets extra top padding and only the last gets extra bottom
            // padding; with a single row, index 0 matches the first test, so it gets the top inset
            // only.
            if (rowIndex == 0)
                GridPane.setMargin(rowPane, new Insets(ELEMENT_PADDING, 0, 0, 0));
            else if (rowIndex == rows.size() - 1)
                GridPane.setMargin(rowPane, new Insets(0, 0, ELEMENT_PADDING, 0));
        }

        return elements;
    }

    private boolean isDocumentAvailable(Document document) {
		// Document, id and default file must all be non-null; a document with an id but no
		// defaultFile renders the form alone.
		return document != null && document.getId() != null && document.getDefaultFile() != null;
	}

	private void renderDocumentViewer(GridPane viewerPane, Document document, ScrollPane contentPane, double width, double height, List<Element> elements) {
		// An unknown or missing position gives null, which places the form alone, as the window
		// then has no room for the document.
		Alignment alignment = Alignment.getByName(document.getPosition());
		// The viewer is built and loaded even when alignment is null, and the DocumentField is
		// still added below.
		FormDocument formDocument = new FormDocument(document, width, height);
		formDocument.renderNewDocument(document.getDefaultFile());
		// Grid cells are (column, row): RIGHT puts the form at (0,0) and the document at (1,0), so
		// the document sits to its right.
		if (alignment == Alignment.RIGHT) {
			viewerPane.add(contentPane, 0, 0);
			viewerPane.add(formDocument, 1, 0);
		} else if (alignment == Alignment.LEFT) {
			viewerPane.add(contentPane, 1, 0);
			viewerPane.add(formDocument, 0, 0);
		} else if (alignment == Alignment.TOP) {
			viewerPane.add(contentPane, 0, 1);
			viewerPane.add(formDocument, 0, 0);
		} else if (alignment == Alignment.BOTTOM) {
			viewerPane.add(contentPane, 0, 0);
			viewerPane.add(formDocument, 0, 1);
		} else {
			viewerPane.add(contentPane, 0, 0);
		}
		@SuppressWarnings("unchecked")
		DocumentField documentField = new DocumentField(document.getId(), document.getId(), document.getType());
		documentField.setDocument(formDocument);
		elements.add(documentField);
	}

	private GridPane renderRow(final GridPane formPane, final Row row, final List<Element> elements) {
        // Post-increment takes the current count as this row's grid index, so a fresh renderer
        // fills rows 0, 1, 2, while the debug line below prints the incremented count, one higher.
        final int rowIndex = rowsCreated++;
        GridPane rowPane = new GridPane();
        rowPane.setHgap(0);
        formPane.add(rowPane, 0, rowIndex);
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setFillWidth(true);
        columnConstraints.setHgrow(Priority.ALWAYS);
        final List<Column> columns = row.getColumns();
        showDebugMsg("Rendering row %d with %d columns", rowsCreated, columns.size());
        int columnIndex = 0;
        for (Column column : columns) {
            renderElement(rowPane, columnIndex++, column, elements);
        }
        return rowPane;
    }

    @SuppressWarnings("unchecked")
	private void renderElement(final GridPane rowPane, final int column, final Column elementInfo, final List<Element> elements) {
        final String label = elementInfo.getLabel();
        showDebugMsg("Rendering %d element: %s", column, label);
        // Width is a percentage of the row, so two columns of 50 split it evenly; a null width
        // throws NullPointerException here.
        final double width = elementInfo.getWidth().doubleValue();
        showDebugMsg("Setting width for %d element: %s", column, width);
        ColumnConstraints elementConstraints = new ColumnConstraints();
        elementConstraints.setPercentWidth(width);
        elementConstraints.setFillWidth(true);
        rowPane.getColumnConstraints().add(elementConstraints);
        // Type names match case-sensitively, so an unknown or wrongly cased type aborts the whole
        // render with a RuntimeException naming the element.
        ElementType type = ElementType.getTypeByName(elementInfo.getType())
                .orElseThrow(() -> new RuntimeException("Invalid type " + elementInfo.getType() + " for element " + label));
        BaseTemplate template = elementFactory.createElement(type, elementInfo, fontManager, debug);
        // Templates without an attached field are still placed in the row but left out of the
        // returned list.
        if (template != null && template.getElement() != null)
            elements.add(template.getElement());

        if (template != null) {
            if (debug)
                template.setStyle("-fx-border-color: black");
            GridPane.setMargin(template, new Insets(0, ELEMENT_PADDING, 0, ELEMENT_PADDING));
            rowPane.add(template, column, 0);
        }
    }

    void enableDebug() {
        debug = true;
    }

    void showDebugMsg(final String msg, Object... args) {
        if (debug)
            System.out.println(String.format(msg, args));

    }

    // Shows a vertical bar only as needed and never a horizontal one; render also sets
    // fit-to-width so the content tracks the viewport width.
    private ScrollPane setScrollProperty(Pane pane) {
        ScrollPane scrollPane = new ScrollPane();
        scrollPane.setContent(pane);
        scrollPane.setVbarPolicy(ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollBarPolicy.NEVER);
        return scrollPane;
    }
}
