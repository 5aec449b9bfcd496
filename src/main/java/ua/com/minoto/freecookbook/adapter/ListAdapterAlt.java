/*
 * Supplies rows for an Android list from an ArrayList of ListData, one row per element. getCount,
 * getItem and getItemId all index that same list. getView inflates a row layout on each call and
 * fills it from the element: title, optional subtitle and number, an icon and a like marker. The
 * icon code picks a folder picture, a recipe photo or a placeholder. A recipe photo is loaded from
 * its file path through Picasso by setImage, after ifFileFound confirms that something exists at
 * that path.
 */
package ua.com.minoto.freecookbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.configs.Constants;
import ua.com.minoto.freecookbook.fonts.MerriweatherTextView;
import ua.com.minoto.freecookbook.model.ListData;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class ListAdapterAlt extends BaseAdapter implements Constants {
    Context mContext;
    LayoutInflater lInflater;
    ArrayList<ListData> arrayData;
    // When set, recipes always show the default picture instead of their own image
    private boolean isShowingDefaultImageRecipe = false;
    // Constructor
    public ListAdapterAlt(Context context, ArrayList<ListData> data) {
        mContext = context;
        arrayData = data;
        lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return arrayData.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayData.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Row ids are simply the position, so an element's id changes if the list is reordered.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ~~~ Makes/Inflates format ~~~
        View listItem = lInflater.inflate(R.layout.format_listview_new_design, parent, false);
        // Captions/texts to display in list element
        ListData item = (ListData) getItem(position);
        // === Title ===
        MerriweatherTextView txtTitle = listItem.findViewById(R.id.textTitle);
        txtTitle.setText(item.getListTitle());
        // === Subtitle ===
        MerriweatherTextView txtSubTitle = listItem.findViewById(R.id.textSubTitle);
        String strTitle = item.getListSubTitle();
        // A null or empty subtitle hides the view with GONE. Because every row is inflated fresh,
        // a hidden view never carries over to another row.
        if (strTitle == null || strTitle.equals("")) {
            txtSubTitle.setVisibility(View.GONE);
        } else {
            txtSubTitle.setText(strTitle);
        }

        // === Number ===
        TextView txtNumber = listItem.findViewById(R.id.textNumber);
        int intNumber = item.getNumber();
        // Zero means there is no number, so the number view is hidden rather than showing "0".
        if (intNumber == 0) {
            txtNumber.setVisibility(View.GONE);
        } else {
            txtNumber.setText(String.format("%d", intNumber));
        }
        // === Icon-image ===
        ImageView imageView = listItem.findViewById(R.id.imageIcon);
        // Icon code 0 marks a folder and 1 a recipe. Any other value leaves imageIcon as the
        // layout defines it.
        if (item.getImgIcon() == 0) {
            imageView.setImageResource(R.drawable.folderpng);
        } else if (item.getImgIcon() == 1) {                         // Set small image-recipe
            if (isShowingDefaultImageRecipe) {
                imageView.setImageResource(R.drawable.nopic);
            } else {
                String picPathStr = item.getPathImage();
                // The existence check runs first, so a missing path shows the nopic placeholder at
                // once instead of handing Picasso a file it cannot read.
                if (picPathStr == null || picPathStr.equals("") || !ifFileFound(picPathStr)) {
                    imageView.setImageResource(R.drawable.nopic);
                } else {
                    setImage(picPathStr, imageView);
                }
            }
        }
        // === Like ===
        if (item.getImgLike() == 0 ) {
            // The like marker is hidden only for code 0. Any other value leaves it as the layout
            // shows it.
            ImageView imageViewLike = listItem.findViewById(R.id.imageLike);
            imageViewLike.setVisibility(View.GONE);
        }                          // Makes "like" invisible if not active


        return listItem;
    }
    /**
     * Returns true if anything exists at the path, including a directory, so it does not prove the
     * path holds an image.
     */
    public boolean ifFileFound(String statPath){
        File imageFile = new File(statPath);
        return imageFile.exists();
    }

    private void setImage(String picPath, ImageView imageView) {
        File imgFile = new File(picPath);
        // Picasso loads asynchronously. It resizes the bitmap to 140 by 110 pixels and
        // centre-crops it to fill that box without distortion. It then rounds all corners with
        // radius 4 and a 4-pixel margin.
        Picasso.get()
                .load(imgFile)
                .resize(140, 110)
                .centerCrop()
                .transform(new RoundedCornersTransformation(4, 4, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }
}
