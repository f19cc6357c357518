/*
 * Binds CustomerData entries to list rows in one of three styles, chosen by the customer's type
 * field. getView inflates the Arabic or English variant of the configured layout, collects its
 * child views into a new CustomerViewHolder and passes them to bindStyleOne, bindStyleTwo or
 * bindStyleThree. Each bind method asks buildFields for an array of strings that depends on the
 * language, then walks it by column index to show, hide and fill the matching views. On favourite
 * rows the delete icon opens a confirmation dialog. Its listener deletes the stored favourite,
 * removes the row from items and refreshes the list.
 */
package com.calvovel.makanilibya.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.activities.MainMenuActivity;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.CustomerViewHolder;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class CustomerListAdapter extends ArrayAdapter {
    /**
     * Used to build the confirmation dialog, get the inflater and load logos;
     * FavouriteDeleteConfirmListener also reads it for Business.deleteByTitle.
     */
    Context context;
    /**
     * getCount, getItem and getView read every row from this list. setItems replaces it and a
     * confirmed delete removes from it. The constructor sets it to the same list that is handed to
     * the superclass.
     */
    List items = null;
    /**
     * Chooses the layout family in getView. Only customer_list_item and favcustomer_list_item are
     * recognised, each with an _en variant for non-Arabic languages.
     */
    private int layoutResId;
    /**
     * Applied to every text view the bind methods fill; styles two and three ask for its bold
     * style on the title.
     */
    private Typeface typeface;

    public CustomerListAdapter(Context context, int layoutResourceId,
                               List customers, Typeface typeface) {
        super(context, layoutResourceId, customers);
        this.items = customers;
        this.typeface = typeface;
        this.context = context;
        this.layoutResId = layoutResourceId;
    }

    /**
     * Shows a confirmation before a favourite is removed. Title and message are set only when the
     * language is arabic or english, and both buttons carry Arabic labels in every language.
     * Confirming passes favouriteKey and position to FavouriteDeleteConfirmListener; the negative
     * button does nothing beyond the dialog's own dismissal.
     */
    void showDeleteDialog(final int position, final String favouriteKey) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this.context);


        if (MainMenuActivity.language.equals("arabic")) {
            adb.setTitle("ملاحظة");
            adb.setMessage("أنت على وشك حذف النشاط من المفضلة هل تريد المتابعة ؟");

        }
        if (MainMenuActivity.language.equals("english")) {
            adb.setTitle("Note");
            adb.setMessage("You are trying to remove a post from favourite list , Do you want to continue ?");

        }
        adb.setPositiveButton("نعم", new FavouriteDeleteConfirmListener(this, favouriteKey, position));
        adb.setNegativeButton("لا", new NoOpDialogListener(this));
        AlertDialog ad = adb.create();
        ad.show();
    }

    /**
     * Fills a type-1 row: title, phone and call icon are shown, and description, address,
     * thumbnail and arrow are hidden. buildFields returns three columns, but only 0 and 1 have
     * cases; column 2, the mobile number, is read only as the fallback for the phone.
     */
    private void bindStyleOne(CustomerData customer, CustomerViewHolder holder, int position) {
        String[] rowFields = this.buildFields(customer, customer.type);
        if (customer != null) {
            for (int colIndex = 0; colIndex < rowFields.length; colIndex++) {
                switch (colIndex) {
                    case 0:
                        if (rowFields[colIndex] != null) {
                            // findViewById gives null when the inflated layout has no deleteBtn,
                            // so the delete listener is attached only where the button exists.
                            if (holder.deleteIcon != null) {
                                holder.deleteIcon
                                        .setOnClickListener(new FirstRowClickListener(this, position, customer));
                            }

                            holder.titleText.setVisibility(View.VISIBLE);
                            holder.callImage.setVisibility(View.VISIBLE);
                            holder.descriptionText.setVisibility(View.GONE);
                            holder.addressText.setVisibility(View.GONE);
                            holder.thumbnailImage.setVisibility(View.GONE);
                            holder.arrowImage.setVisibility(View.GONE);
                            holder.titleText.setTypeface(this.typeface);
                            // Arabic rows anchor the title to the parent's right edge, placed
                            // right of phoneText with right gravity. Other languages mirror this
                            // on the left, so the phone always sits on the side opposite the
                            // title.
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            if (MainMenuActivity.language.equals("arabic")) {
                                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                lp.addRule(RelativeLayout.RIGHT_OF,
                                        holder.phoneText.getId());
                                holder.titleText.setLayoutParams(lp);
                                holder.titleText.setGravity(Gravity.RIGHT);
                            } else {
                                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lp.addRule(RelativeLayout.LEFT_OF,
                                        holder.phoneText.getId());
                                holder.titleText.setLayoutParams(lp);
                                holder.titleText.setGravity(Gravity.LEFT);
                            }

                            holder.titleText.setText(rowFields[colIndex]);

                        }
                        break;

                    case 1:
                        // A null phone leaves phoneText as the layout defines it, and an empty one
                        // shows column 2 in its place.
                        if (rowFields[colIndex] != null) {
                            holder.phoneText.setVisibility(View.VISIBLE);
                            holder.phoneText.setTypeface(this.typeface);
                            // Fall back to the mobile number when no phone is set
                            if (!rowFields[colIndex].equals(""))
                                holder.phoneText.setText(rowFields[colIndex]);
                            else
                                holder.phoneText.setText(rowFields[2]);
                        }

                        break;

                }
            }
        }
    }

    /**
     * Maps a customer to the strings the bind methods read by column index. Type 1 gives title,
     * phone and mobile; type 2 gives title, description and distance; type 3 gives title,
     * description, distance, address and logo path. The title, and for type 3 the address, is the
     * Arabic field when the language is arabic and the latin field otherwise. Any other type
     * returns null.
     */
    private String[] buildFields(CustomerData customer, int type) {
        String[] returnFields = null;
        switch (type) {
            case 1:
                returnFields = new String[3];
                // Arabic gets tradeTitle; every other language value gets latinTradeTitle.
                if (MainMenuActivity.language.equals("arabic"))
                    returnFields[0] = customer.tradeTitle;
                else
                    returnFields[0] = customer.latinTradeTitle;
                returnFields[1] = customer.phone;
                returnFields[2] = customer.mobile;

                break;
            case 2:
                returnFields = new String[3];
                if (MainMenuActivity.language.equals("arabic"))
                    returnFields[0] = customer.tradeTitle;
                else
                    returnFields[0] = customer.latinTradeTitle;
                returnFields[1] = customer.description;
                returnFields[2] = customer.distance;

                break;
            // Only the title and the address depend on the language here; description, distance
            // and logoUrl are the same in both branches.
            case 3:
                returnFields = new String[5];
                if (MainMenuActivity.language.equals("arabic")) {
                    returnFields[0] = customer.tradeTitle;
                    returnFields[1] = customer.description;
                    returnFields[2] = customer.distance;
                    returnFields[3] = customer.address;
                    returnFields[4] = customer.logoUrl;
                } else {
                    returnFields[0] = customer.latinTradeTitle;
                    returnFields[1] = customer.description;
                    returnFields[2] = customer.distance;
                    returnFields[3] = customer.latinAddress;
                    returnFields[4] = customer.logoUrl;
                }
                break;
        }
        return returnFields;
    }

    /**
     * Fills a type-2 row with a bold title, a description and a distance, and hides address and
     * thumbnail. The title is laid out beside distanceText instead of phoneText. The call icon,
     * arrow and phone views keep whatever visibility the layout gives them.
     */
    private void bindStyleTwo(CustomerData customer, CustomerViewHolder holder, final int position) {
        String[] rowFields = this.buildFields(customer, customer.type);
        if (customer != null) {
            for (int colIndex = 0; colIndex < rowFields.length; colIndex++) {
                switch (colIndex) {
                    case 0:


                        if (rowFields[colIndex] != null) {
                            if (holder.deleteIcon != null) {
                                holder.deleteIcon
                                        .setOnClickListener(new SecondRowClickListener(this, position, customer));
                            }
                            holder.titleText.setVisibility(View.VISIBLE);
                            holder.addressText.setVisibility(View.GONE);
                            holder.thumbnailImage.setVisibility(View.GONE);
                            holder.titleText.setTypeface(this.typeface,
                                    Typeface.BOLD);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Same mirroring as style one, but next to the distance, and no
                            // gravity is set.
                            if (MainMenuActivity.language.equals("arabic")) {
                                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                lp.addRule(RelativeLayout.RIGHT_OF,
                                        holder.distanceText.getId());
                                holder.titleText.setLayoutParams(lp);
                            } else {
                                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                lp.addRule(RelativeLayout.LEFT_OF,
                                        holder.distanceText.getId());
                                holder.titleText.setLayoutParams(lp);
                            }

                            holder.titleText.setText(rowFields[colIndex]);
                        }
                        break;
                    case 1:
                        if (rowFields[colIndex] != null) {
                            holder.descriptionText.setVisibility(View.VISIBLE);
                            holder.descriptionText.setTypeface(this.typeface);
                            // Literal {br} markers become line breaks, e.g. "Open{br}Daily" shows
                            // on two lines; the braces are escaped because replaceAll takes a
                            // regular expression.
                            holder.descriptionText.setText(rowFields[colIndex]
                                    .replaceAll("\\{br\\}", "\n"));
                        }
                        break;
                    case 2:
                        if (rowFields[colIndex] != null) {
                            holder.distanceText.setVisibility(View.VISIBLE);
                            holder.distanceText.setTypeface(this.typeface);
                            // The distance string is parsed as a double and shown with two
                            // decimals and at least one integer digit, e.g. "3.14159" shows
                            // "3.14km" and ".5" shows "0.50km". DecimalFormat rounds half-even and
                            // uses the symbols of the default locale. A non-numeric value makes
                            // Double.valueOf throw NumberFormatException.
                            DecimalFormat decim = new DecimalFormat("#0.00");
                            String dis = decim.format(Double
                                    .valueOf(rowFields[colIndex]));
                            holder.distanceText.setText(dis + "km");
                        }
                        break;


                }

            }
        }
    }

    /**
     * Fills a type-3 row, the fullest style: bold title, description, distance, address and a logo
     * image. Each column is applied only when it is non-null, so a missing value leaves its view
     * as the layout defines it. The title keeps the layout's own position, and no view is hidden
     * here.
     */
    private void bindStyleThree(CustomerData customer, CustomerViewHolder holder, final int position) {
        String[] rowFields = this.buildFields(customer, customer.type);
        if (customer != null) {
            for (int colIndex = 0; colIndex < rowFields.length; colIndex++) {
                switch (colIndex) {
                    case 0:
                        if (rowFields[colIndex] != null) {
                            if (holder.deleteIcon != null) {
                                holder.deleteIcon
                                        .setOnClickListener(new ThirdRowClickListener(this, position, customer));
                            }
                            holder.titleText.setVisibility(View.VISIBLE);
                            holder.titleText.setTypeface(this.typeface, Typeface.BOLD);

                            holder.titleText.setText(rowFields[colIndex]);
                        }
                        break;
                    case 1:
                        if (rowFields[colIndex] != null) {
                            holder.descriptionText.setVisibility(View.VISIBLE);
                            holder.descriptionText.setTypeface(this.typeface);
                            holder.descriptionText.setText(rowFields[colIndex]);
                        }
                        break;
                    case 2:
                        if (rowFields[colIndex] != null) {
                            holder.distanceText.setVisibility(View.VISIBLE);
                            holder.distanceText.setTypeface(this.typeface);
                            DecimalFormat decim = new DecimalFormat("#0.00");
                            String dis = decim.format(Double
                                    .valueOf(rowFields[colIndex]));
                            holder.distanceText.setText(dis + "km");
                        }
                        break;
                    case 3:
                        if (rowFields[colIndex] != null) {
                            holder.addressText.setVisibility(View.VISIBLE);
                            holder.addressText.setTypeface(this.typeface);
                            // The address gets the same {br}-to-newline conversion that style two
                            // applies to descriptions.
                            holder.addressText
                                    .setText(rowFields[colIndex].replaceAll(
                                            "\\{br\\}", "\n"));
                        }
                        break;
                    case 4:
                        if (rowFields[colIndex] != null) {
                            holder.thumbnailImage.setVisibility(View.VISIBLE);
                            // The logo path is appended to a fixed base address and Picasso loads
                            // it into the thumbnail asynchronously; noFade shows it without the
                            // fade-in animation.
                            Picasso.with(this.context)
                                    .load("http://www.files.example/" + rowFields[colIndex])
                                    .noFade().into(holder.thumbnailImage);
                        }
                        break;

                }
            }
        }
    }

    /**
     * Replaces the list that getCount, getItem and getView read. The superclass's list is left as
     * it is and no change notification is sent, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setItems(List newItems) {
        this.items = newItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when an earlier row is removed.
        return position;
    }

    /**
     * Builds a new row on every call. When layoutResId is one of the two known layouts,
     * convertView is overwritten with a freshly inflated view instead of being reused, and a new
     * holder is filled from it. The bind method chosen by customer.type then sets the row's
     * content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // arabic inflates the base layout, and any other language value inflates the _en variant.
        if (this.layoutResId == R.layout.customer_list_item) {
            if (MainMenuActivity.language.equals("arabic")) {
                convertView = inflater.inflate(
                        R.layout.customer_list_item,
                        null);
            } else {
                convertView = inflater.inflate(
                        R.layout.customer_list_item_en,
                        null);
            }
        }


        if (this.layoutResId == R.layout.favcustomer_list_item) {
            if (MainMenuActivity.language.equals("arabic")) {
                convertView = inflater.inflate(R.layout.favcustomer_list_item,
                        null);
            } else {
                convertView = inflater.inflate(R.layout.favcustomer_list_item_en,
                        null);
            }
        }

        holder = new CustomerViewHolder();
        holder.deleteIcon = (SVGImageView) convertView.findViewById(R.id.deleteBtn);
        holder.titleText = (TextView) convertView
                .findViewById(R.id.customer_title_txt);
        holder.descriptionText = (TextView) convertView
                .findViewById(R.id.description_txt);
        holder.addressText = (TextView) convertView
                .findViewById(R.id.customer_address);
        holder.distanceText = (TextView) convertView
                .findViewById(R.id.distance_txt);
        holder.phoneText = (TextView) convertView
                .findViewById(R.id.phone_txt);
        holder.arrowImage = (ImageView) convertView
                .findViewById(R.id.arrow_thumbnail);
        holder.callImage = (ImageView) convertView.findViewById(R.id.call_thumb);
        holder.thumbnailImage = (ImageView) convertView
                .findViewById(R.id.customer_thumbnail_img);
        convertView.setTag(holder);


        // The customer is read from items, not from the superclass's list, so setItems and
        // confirmed deletes take effect here.
        CustomerData customer = (CustomerData) this.items.get(position);

        // A type outside 1 to 3 binds nothing, which leaves the newly inflated row as its layout
        // defines it.
        switch (customer.type) {
            case 1:
                this.bindStyleOne(customer, holder, position);
                break;

            case 2:
                this.bindStyleTwo(customer, holder, position);
                break;
            case 3:
                this.bindStyleThree(customer, holder, position);
                break;


        }


        return convertView;
    }
}
