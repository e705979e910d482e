/*
 * Builds the custom title bar for the undecorated form window. The left part holds the logo and
 * title, and a right part 100 wide holds optional minimize and close buttons. The two parts sit in
 * a fixed-height HBox wrapped in a GridPane placed at the top-left. The buttons act on whatever
 * window holds their scene. render must run before increaseHeaderWidth, since render creates the
 * title part that increaseHeaderWidth resizes.
 */
package com.velverex.uiforms.renderer;

import com.velverex.uiforms.constants.CommonConstant;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class HeaderRenderer {

    /**
     * Used to resolve the logo and button images as classpath resources.
     */
    private static Class clazz = HeaderRenderer.class;

    private String title;
    private double prefWidth;
    private boolean closeOnEndMachine;
    private boolean minimizeOnEndMachine;
    /**
     * Kept as a field so increaseHeaderWidth can resize it after render.
     */
    private HBox titlePart;

    public HeaderRenderer(String title, double prefWidth, boolean closeOnEndMachine, boolean minimizeOnEndMachine) {
        this.title = title;
        this.prefWidth = prefWidth;
        this.closeOnEndMachine = closeOnEndMachine;
        this.minimizeOnEndMachine = minimizeOnEndMachine;
    }

    public GridPane render() {

        String logoPath = "/images/logo.png";
        String closeButtonImgPath = "/images/close.png";
        String minimizeButtonImgPath = "/images/minimize.png";

        Label brandLogo = createBrandLogo(logoPath);
        brandLogo.setPadding(new Insets(10, 5, 5, 10));

        Label titleLable = createTitle(title);
        titleLable.setPadding(new Insets(5, 5, 5, 5));

        // The two parts add up to the full width: a prefWidth of 600 gives a 500-wide title part
        // and a 100-wide button part.
        titlePart = createHBox(prefWidth - 100);
        titlePart.getChildren().add(brandLogo);
        titlePart.getChildren().add(titleLable);
        titlePart.setAlignment(Pos.CENTER_LEFT);

        HBox buttonPart = createHBox(100);
        buttonPart.setAlignment(Pos.CENTER);

        // Each button stays null unless its flag is set. The branches below touch only buttons
        // that were created.
        Button closeButton = null;
        Button minimizeButton = null;

        if (minimizeOnEndMachine) {
            minimizeButton = createTitleBarButton(minimizeButtonImgPath);
            minimizeButton.setBackground(new Background(new BackgroundFill(Color.web("#333333"), new CornerRadii(0), Insets.EMPTY)));
            // Scaling shrinks the rendered button. It does not change the layout bounds the HBox
            // uses.
            minimizeButton.setScaleX(0.6);
            minimizeButton.setScaleY(0.6);
            minimizeButton.setScaleZ(0.6);
            minimizeButton.setOnAction(this::handleMinimize);
        }

        if (closeOnEndMachine) {
            closeButton = createTitleBarButton(closeButtonImgPath);
            closeButton.setBackground(new Background(new BackgroundFill(Color.web("#333333"), new CornerRadii(0), Insets.EMPTY)));
            closeButton.setScaleX(0.7);
            closeButton.setScaleY(0.7);
            closeButton.setScaleZ(0.7);
            closeButton.setOnAction(this::handleClose);
        }

        if (closeOnEndMachine && minimizeOnEndMachine) {
            minimizeButton.setPadding(new Insets(10, 10, 10, 10));
            closeButton.setPadding(new Insets(15, 28, 10, 5));
            buttonPart.getChildren().add(minimizeButton);
            buttonPart.getChildren().add(closeButton);
        } else if (closeOnEndMachine) {
            // With only one button, the larger left inset of 45 pushes it right within the
            // 100-wide button part.
            closeButton.setPadding(new Insets(15, 15, 15, 45));
            buttonPart.getChildren().add(closeButton);
        } else if (minimizeOnEndMachine) {
            minimizeButton.setPadding(new Insets(10, 10, 10, 45));
            buttonPart.getChildren().add(minimizeButton);
        }

        HBox headerHBox = new HBox();
        // Setting min and max to the preferred size fixes the header height at HEADER_HEIGHT.
        headerHBox.setMinHeight(Region.USE_PREF_SIZE);
        headerHBox.setPrefHeight(CommonConstant.HEADER_HEIGHT);
        headerHBox.setMaxHeight(Region.USE_PREF_SIZE);
        headerHBox.setPrefWidth(prefWidth);

        headerHBox.getChildren().add(titlePart);
        headerHBox.getChildren().add(buttonPart);

        GridPane gridPane = new GridPane();
        gridPane.add(headerHBox, 0, 0);
        // A plain Pane parent does not position its children, so the header is placed explicitly
        // at the window's top-left.
        gridPane.relocate(0, 0);

        return gridPane;
    }

    private Label createTitle(String title) {
        Label titleLable = new Label(title);
        titleLable.setStyle("-fx-font-weight: bold;-fx-text-fill: #FFFFFF;-fx-font-size: 10pt;");
        titleLable.setAlignment(Pos.CENTER);
        return titleLable;
    }

    private HBox createHBox(double prefWidth) {
        HBox hBox = new HBox();
        hBox.setPrefWidth(prefWidth);
        hBox.setStyle("-fx-background-color: #333333;");
        return hBox;
    }

    private Button createTitleBarButton(String imagePath) {
        Image image = new Image(clazz.getResource(imagePath).toExternalForm());
        ImageView imageView = new ImageView(image);
        return new Button("", imageView);
    }

    private Label createBrandLogo(String logoPath) {
        Image image = new Image(clazz.getResource(logoPath).toExternalForm());
        ImageView imageView = new ImageView(image);
        Label brandLogo = new Label();
        brandLogo.setGraphic(imageView);
        brandLogo.setScaleX(0.8);
        brandLogo.setScaleY(0.8);
        brandLogo.setScaleZ(0.8);
        brandLogo.setStyle("    -fx-background-repeat: no-repeat;\r\n"
                + "    -fx-background-position: left;\r\n"
                + "    -fx-text-fill: #FFFFFF;");
        return brandLogo;
    }

    /**
     * Closes the window that holds the clicked button, which is the form's stage.
     */
    public void handleClose(ActionEvent event) {
        ((Stage) ((Button) event.getSource()).getScene().getWindow()).close();
    }

    public void handleMinimize(ActionEvent event) {
        Stage stage = (Stage) ((Button) event.getSource()).getScene().getWindow();
        // Minimizes the form's stage rather than closing it, so the form stays in memory.
        stage.setIconified(true);
    }

    /**
     * Only valid after render(), which creates titlePart. A negative size narrows it.
     */
    public void increaseHeaderWidth(int size) {
        titlePart.setPrefWidth(titlePart.getPrefWidth() + size);
    }

}
