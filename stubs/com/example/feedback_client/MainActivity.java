/*
 * Stand-in for the feedback screen com.example.feedback_client.MainActivity, written from its
 * caller launcher/FeedbackClickListener, which starts it (action "feedback.intent.openactivity",
 * FLAG_ACTIVITY_NEW_TASK) with the extras product_name (package), product_version (version name)
 * and product_version_code (version code as a string).
 * A form (views built in code): the product line, a text field and a send button. Sending hands
 * the text to a mail app (ACTION_SENDTO mailto:), the product extras in the subject, and closes.
 */
package com.example.feedback_client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

    private String subject;
    private EditText feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        subject = intent.getStringExtra("product_name") + " "
                + intent.getStringExtra("product_version") + " ("
                + intent.getStringExtra("product_version_code") + ")";
        setTitle("Feedback");

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        TextView product = new TextView(this);
        product.setText(subject);
        form.addView(product, new LinearLayout.LayoutParams(-1, -2));

        feedbackText = new EditText(this);
        feedbackText.setHint("Your feedback");
        feedbackText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        feedbackText.setGravity(Gravity.TOP | Gravity.START);
        feedbackText.setMinLines(5);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, 0, 1f);
        textParams.topMargin = padding;
        form.addView(feedbackText, textParams);

        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(-2, -2);
        sendParams.gravity = Gravity.END;
        sendParams.topMargin = padding;
        form.addView(send, sendParams);

        setContentView(form);
    }

    private void send() {
        String text = feedbackText.getText().toString().trim();
        if (text.length() == 0) {
            feedbackText.requestFocus();
            return;
        }
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        mail.putExtra(Intent.EXTRA_TEXT, text);
        try {
            startActivity(mail);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No mail app", Toast.LENGTH_LONG).show();
        }
    }
}
